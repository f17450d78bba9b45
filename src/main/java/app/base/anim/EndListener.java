package app.base.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

/**
 * When the spokes have grown at the end of a refresh, starts the sweep that closes them like a
 * shutter.
 */
public class EndListener extends AnimatorListenerAdapter {

    public final ShootRefreshView view;

    public EndListener(ShootRefreshView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A reset during the end animation puts the view back to idle; the sweep then stays off.
        if (view.state != ShootRefreshView.STATE_IDLE) {
            // onAnimationEnd also fires after cancel(), so a cancelled grow animation still starts
            // the sweep unless the view is idle.
            ShootRefreshView.getSweepAnimator(view).start();
        }
    }
}
