/*
 * Banner click listener for the backup goods detail screen. OnBannerClick receives the tapped page
 * position and runs no code for it.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import com.youth.banner.listener.OnBannerListener;

public class GoodsDetailBackUpPageListener implements OnBannerListener {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpPageListener(GoodsDetailActivityBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void OnBannerClick(int position) {
    }
}
