/*
 * Click handler on the backup goods detail screen. Each tap calls the activity's default-goods
 * loader for the stored activity, as the plain and other click listeners do.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

public class GoodsDetailBackUpThirdClickListener implements View.OnClickListener {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpThirdClickListener(GoodsDetailActivityBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivityBackUp.loadDefaultGoodsFor(activity, "");
    }
}
