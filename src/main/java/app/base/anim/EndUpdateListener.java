/*
 * Each frame of the end animation sets the view's sweep angle to the animator's value, read as a
 * Float in radians, and then asks the view to redraw so the spokes grow.
 */
package app.base.anim;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * Grows the spokes by the animated sweep angle in radians.
 */
public class EndUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShootRefreshView view;

    public EndUpdateListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ShootRefreshView.setSweepRadians(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
