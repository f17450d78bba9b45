package app.login;

import android.content.Context;

import com.peltemex.ds.login.ForgetPasswordActivity;

/**
 * The password was reset; the server signs the user in with the new one, as a login does.
 */
public class ForgetPasswordCallback extends LoginCallback {

    public ForgetPasswordCallback(ForgetPasswordActivity activity, Context context) {
        // Only the toast text differs; storing the user and closing come from LoginCallback.
        super(activity, context);
    }

    @Override
    public String successMessage() {
        return "密码已重置";
    }
}
