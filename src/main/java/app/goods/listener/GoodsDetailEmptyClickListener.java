/*
 * Click handler for the goods detail screen. Each tap calls the activity's recommended-goods
 * request for the stored activity, as the blank and other listeners do.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

public class GoodsDetailEmptyClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailEmptyClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.requestRecommendGoodsOf(activity, "");
    }
}
