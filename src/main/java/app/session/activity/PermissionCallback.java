package app.session.activity;

import android.widget.Toast;

import com.peltemex.ds.messageui.activity.SplashActivity;

import io.reactivex.functions.Consumer;

/**
 * The answer to the splash screen's permission request: without the permissions it says so; then
 * the splash screen closes.
 */
public class PermissionCallback implements Consumer<Boolean> {
    public final SplashActivity activity;

    public PermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Without the permissions only a short notice is shown; nothing is requested again.
        if (!granted) {
            Toast.makeText(activity, "未获得所需权限", Toast.LENGTH_SHORT).show();
        }
        // Closes in either case; the toast stays on screen after the activity is gone.
        activity.finish();
    }
}
