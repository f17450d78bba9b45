package app.login;

import android.text.TextUtils;
import android.view.View;

import com.peltemex.ds.login.BaseLoginActivity;

/**
 * The send-code button: ignored while the countdown runs; asks for the phone number when none
 * was typed; otherwise requests the code.
 */
public class SendCodeClickListener implements View.OnClickListener {

    public final BaseLoginActivity activity;

    public SendCodeClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap during the countdown does nothing, not even a toast.
        if (BaseLoginActivity.isCountingDownFor(activity)) {
            return;
        }
        if (TextUtils.isEmpty(activity.mobile)) {
            activity.showShortToast("请输入手机号");
            return;
        }
        // The request goes out only for a number markPhoneValid accepts; otherwise no request is
        // made.
        if (BaseLoginActivity.markPhoneValid(activity)) {
            BaseLoginActivity.sendVerifyCodeFor(activity);
        }
    }
}
