package app.base.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * Draws the closed shutter once the sweep ends; it stays until the view is reset.
 */
public class SweepEndListener extends AnimatorListenerAdapter {

    public final ShootRefreshView view;

    public SweepEndListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A final redraw after the last frame shows the closed shutter; it also runs after
        // cancel().
        view.invalidate();
    }
}
