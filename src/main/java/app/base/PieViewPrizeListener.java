/*
 * Animator listener that, when a PieView animation ends, reports the prize at a fixed index to the
 * pie's prize listener; start, cancel and repeat events are ignored.
 */
package app.base;

import android.animation.Animator;

import com.peltemex.ds.baseview.PieView;
import com.peltemex.ds.beans.PrizeItemBean;

public class PieViewPrizeListener implements android.animation.Animator.AnimatorListener {
    public final PieView pieView;
    public final int prizeIndex;

    public PieViewPrizeListener(PieView pieView, int prizeIndex) {
        this.pieView = pieView;
        this.prizeIndex = prizeIndex;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled spin still
        // reports the prize. Nothing happens when no prize listener is set, and an index outside
        // the prize list throws.
        if (PieView.getPrizeListener(pieView) != null) {
            PrizeItemBean prize = (PrizeItemBean) PieView.getPrizes(pieView).get(prizeIndex);
            PieView.getPrizeListener(pieView).onPrizeSelected(prize);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
