package app.login;

import android.content.Context;

import com.peltemex.ds.login.BaseLoginActivity;

import app.api.ApiCallback;

/**
 * The code was sent: a new 60 s countdown starts now. A refusal shows the server's message.
 */
public class SendCodeCallback extends ApiCallback<Object> {

    public final BaseLoginActivity activity;

    public SendCodeCallback(BaseLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The countdown starts only after the server accepts, so a refusal leaves the button
        // usable.
        activity.showShortToast("验证码已发送");
        BaseLoginActivity.startCountDownMs(activity, BaseLoginActivity.resendIntervalMs);
        // The counting state is set after the countdown is started.
        activity.countDownTimer.setCounting(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        activity.showShortToast(msg);
    }
}
