/*
 * Banner click listener for the goods detail screen. It ignores which page was tapped and starts
 * the pre-goods screen for the activity's current goods id.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;
import com.peltemex.ds.mine.goods.PreGoodsActivity;

import com.youth.banner.listener.OnBannerListener;

public class GoodsDetailPageSelectedListener implements OnBannerListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailPageSelectedListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBannerClick(int position) {
        PreGoodsActivity.start(activity, GoodsDetailActivity.getGoodsId(activity));
    }
}
