// RxGalleryFinal replacement (utils): draws a view into a bitmap, either at its laid-out size or,
// for a view not on screen, after measuring and laying it out at the given size.
package cn.finalteam.rxgalleryfinal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtils {

    /** The view as drawn now; null if it has no size yet. */
    public static Bitmap capture(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view laid out at width x height pixels; null if a size is not positive. */
    public static Bitmap capture(View view, int width, int height) {
        if (width <= 0 || height <= 0) return null;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return capture(view);
    }
}
