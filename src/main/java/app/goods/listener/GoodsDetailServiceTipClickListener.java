package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

/**
 * A tip of the service popup: opens the goods rules, as the other tips do.
 */
public class GoodsDetailServiceTipClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailServiceTipClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every tip sends the same request, whichever view was tapped.
        GoodsDetailActivity.requestRecommendGoodsOf(activity, "");
    }
}
