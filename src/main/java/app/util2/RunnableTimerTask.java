package app.util2;

import java.util.TimerTask;

/**
 * Runs a Runnable from a Timer; a null Runnable makes the task do nothing.
 */
public class RunnableTimerTask extends TimerTask {

    public final Runnable runnable;

    public RunnableTimerTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A null runnable makes the timer fire without effect.
        if (runnable != null) {
            // An exception thrown here ends the Timer's thread, and later tasks on that Timer no
            // longer run.
            runnable.run();
        }
    }
}
