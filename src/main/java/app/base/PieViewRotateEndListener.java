/*
 * Animator listener for the end of a PieView rotation. It converts the pie's current angle into
 * the angle under the 270-degree mark, stores the sector that angle falls in, and reports the
 * prize at the index given at construction.
 */
package app.base;

import android.animation.Animator;

import com.peltemex.ds.baseview.PieView;
import com.peltemex.ds.beans.PrizeItemBean;

import java.util.Arrays;

public class PieViewRotateEndListener implements android.animation.Animator.AnimatorListener {
    public final PieView pieView;
    public final int prizeIndex;

    public PieViewRotateEndListener(PieView pieView, int prizeIndex) {
        this.pieView = pieView;
        this.prizeIndex = prizeIndex;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        float rotateDegrees = (Float) PieView.getRotateAnimator(pieView).getAnimatedValue();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PieView.getPrizeListener(pieView) != null) {
            // Maps the rotation to the pointer position: a current angle of 300 gives -30, which
            // is corrected to 330; a current angle of 270 gives 0, which is replaced by 270.
            PieView.setCurrentAngle(pieView, 270 - PieView.getCurrentAngle(pieView));
            if (PieView.getCurrentAngle(pieView) < 0) {
                PieView.setCurrentAngle(pieView, PieView.getCurrentAngle(pieView) + 360);
            } else if (PieView.getCurrentAngle(pieView) == 0) {
                PieView.setCurrentAngle(pieView, 270);
            }
            // For an angle that falls between boundaries, binarySearch returns -(insertion point)
            // - 1, so this expression yields the insertion point. For example, boundaries {90,
            // 180, 270, 360} and angle 200 give -3, then index 2.
            PieView.setSelectedIndex(pieView, -Arrays.binarySearch(PieView.getSectorBoundaries(pieView), PieView.getCurrentAngle(pieView)) - 1);
            // The reported prize comes from prizeIndex, not from the selected index just computed.
            PrizeItemBean prize = (PrizeItemBean) PieView.getPrizes(pieView).get(prizeIndex);
            PieView.getPrizeListener(pieView).onPrizeSelected(prize);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
