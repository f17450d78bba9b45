/*
 * Drives the send-code button while a resend wait runs. Each tick disables the button and shows
 * the whole seconds left, and the finish re-enables it with its normal label. The base class
 * handles the timing and the counting state.
 */
package app.login;

import com.peltemex.ds.login.BaseLoginActivity;

import app.util2.CountDownTimerBase;

/**
 * Shows the seconds left on the send-code button and keeps it disabled until the countdown ends.
 */
public class LoginCountDownTimer extends CountDownTimerBase {

    public final BaseLoginActivity activity;
    public final long total;

    public LoginCountDownTimer(BaseLoginActivity activity, long millisInFuture, int countDownInterval, long total) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.countDownView.setEnabled(false);
        // The remaining time is cut down to whole seconds, so 59400 ms shows "59秒后重发".
        activity.countDownView.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        // The base class finishes its own state first; then the button is unlocked for a new
        // request.
        super.onFinish();
        activity.countDownView.setEnabled(true);
        activity.countDownView.setText("获取验证码");
    }
}
