/*
 * Each frame of the refreshing spin hands the animator's value, an angle in degrees, to the view's
 * spin offset and then redraws, so the gradient circle turns.
 */
package app.base.anim;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * Turns the refreshing gradient circle by the animated angle in degrees.
 */
public class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShootRefreshView view;

    public SpinUpdateListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator built from float values; an animator of any other type
        // would throw ClassCastException here.
        ShootRefreshView.setSpinOffset(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
