package app.login;

import android.content.Context;

import com.peltemex.ds.login.RegisterActivity;

/**
 * Registration signs the new user in, as a login does.
 */
public class RegisterCallback extends LoginCallback {

    public RegisterCallback(RegisterActivity activity, Context context) {
        // Only the toast text differs from a login; the new user is stored and the screen closes.
        super(activity, context);
    }

    @Override
    public String successMessage() {
        return "注册成功";
    }
}
