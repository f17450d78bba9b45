/*
 * A Runnable that calls requestLayout on PublishGoodsActivity's titleImageList when run, so the
 * list lays itself out again.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class FirstLayoutRunnable implements Runnable {

    public final PublishGoodsActivity activity;

    public FirstLayoutRunnable(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleImageList.requestLayout();
    }
}
