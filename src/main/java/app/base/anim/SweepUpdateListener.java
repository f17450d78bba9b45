package app.base.anim;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * Redraws the view on each frame of the sweep animation, whose properties set the angles.
 */
public class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShootRefreshView view;

    public SweepUpdateListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // invalidate() only schedules the draw, which runs after this frame's property values have
        // been set.
        view.invalidate();
    }
}
