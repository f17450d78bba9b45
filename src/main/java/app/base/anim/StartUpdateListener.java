/*
 * Each frame of the start animation sets the view's spoke rotation to the animator's value, in
 * degrees, and then redraws so the spokes turn.
 */
package app.base.anim;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * Turns the spokes by the animated angle in degrees.
 */
public class StartUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShootRefreshView view;

    public StartUpdateListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ShootRefreshView.setRotationDegrees(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
