package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels and reads the screen size from the context's display metrics.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 16 dp at density 1.5 gives 24 px.
     */
    public static int dp2px(Context context, float dp) {
        // +0.5 rounds only positive values. For example, -16 dp at density 1.5 gives -23.5, which
        // truncates to -23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        // Read from this context's resources, so the value follows the current configuration.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
