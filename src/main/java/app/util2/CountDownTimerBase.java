package app.util2;

import android.os.CountDownTimer;

/**
 * The SMS code countdown. When it started and whether it has run out are kept static, so every
 * login screen sees the one countdown (BaseLoginActivity resumes its remaining part).
 */
public abstract class CountDownTimerBase extends CountDownTimer {

    /**
     * Starts true, so before the first send no countdown appears to be running.
     */
    public static boolean finished = true;
    /**
     * Wall-clock milliseconds, shared by every instance.
     */
    public static long lastStartMillis;

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Starts counting. fromNow true records this moment as the start (a code was just sent);
     * false resumes a countdown started earlier, keeping its start.
     */
    public void setCounting(boolean fromNow) {
        if (fromNow) {
            lastStartMillis = System.currentTimeMillis();
        }
        finished = false;
        // start() counts this instance's millisInFuture, so a resumed countdown must be built with
        // the time left.
        start();
    }

    @Override
    public void onFinish() {
        finished = true;
    }
}
