/*
 * Every toast is built on the application context of the context passed in. show and showShort
 * both give a short toast, and showLong gives a long one.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread: a call off the main thread is posted to the main looper.
 */
public class ToastUtil {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String text) {
        showShort(context, text);
    }

    public static void showShort(Context context, String text) {
        makeAndShow(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        makeAndShow(context, text, Toast.LENGTH_LONG);
    }

    private static void makeAndShow(Context context, String text, int duration) {
        Context appContext = context.getApplicationContext();
        // The looper comparison decides the path: on the main thread the toast shows at once, and
        // on any other thread it is queued on MAIN and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
        }
    }
}
