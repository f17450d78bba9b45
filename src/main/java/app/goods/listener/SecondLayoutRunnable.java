/*
 * A Runnable that calls requestLayout on PublishGoodsActivity's detailImageList when run, so the
 * list lays itself out again.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class SecondLayoutRunnable implements Runnable {

    public final PublishGoodsActivity activity;

    public SecondLayoutRunnable(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailImageList.requestLayout();
    }
}
