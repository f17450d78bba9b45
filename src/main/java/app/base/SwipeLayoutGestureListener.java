/*
 * Gesture listener that, as soon as any scroll is detected on a SwipeLayout, asks the layout's
 * ancestors to stop intercepting touches so they can't take over the gesture. It returns false,
 * leaving the event unconsumed.
 */
package app.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.peltemex.ds.baseview.SwipeLayout;

public class SwipeLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeLayout layout;

    public SwipeLayoutGestureListener(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (layout.getParent() != null) {
            layout.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
