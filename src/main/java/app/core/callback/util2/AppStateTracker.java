package app.core.callback.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells a listener when the app comes to the foreground (its first started activity) and goes to
 * the background (its last started activity stops), by counting started activities.
 */
public class AppStateTracker implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public final Listener listener;
    /**
     * Started minus stopped activities, counted since registration.
     */
    public int startedCount;
    private boolean changingConfigurations;

    public AppStateTracker(Listener listener) {
        this.listener = listener;
    }

    public static AppStateTracker track(Application application, Listener listener) {
        AppStateTracker tracker = new AppStateTracker(listener);
        // Only lifecycle events after registration are counted, so register before the first
        // activity starts or the count will be off.
        application.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A configuration change stops and starts the same activity; the count dips to 0 then,
        // and that restart is not reported as coming to the foreground.
        if (startedCount++ == 0 && !changingConfigurations) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Recorded at the stop and read at the next start: the recreated activity starts straight
        // away, so the flag covers that start too.
        changingConfigurations = activity.isChangingConfigurations();
        // The count reaches 0 only when no activity is started; a rotation does not report the
        // background.
        if (--startedCount == 0 && !changingConfigurations) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
