/*
 * A Runnable that calls PublishGoodsActivity.loadProvinces on the held activity when run, so the
 * province load can be posted for later.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class PublishGoodsStartRunnable implements Runnable {

    public final PublishGoodsActivity activity;

    public PublishGoodsStartRunnable(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PublishGoodsActivity.loadProvinces(activity);
    }
}
