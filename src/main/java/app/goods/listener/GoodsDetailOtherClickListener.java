/*
 * Click handler on the goods detail screen. Each tap calls the activity's recommended-goods
 * request for the stored activity.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

public class GoodsDetailOtherClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailOtherClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.requestRecommendGoodsOf(activity, "");
    }
}
