/*
 * Click handler that closes the purchase dialog of the backup goods detail screen. It fetches the
 * dialog from the activity at click time and keeps no copy of its own.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

/* 隐藏购买的框 */
public class GoodsDetailBackUpDismissClickListener implements View.OnClickListener {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpDismissClickListener(GoodsDetailActivityBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivityBackUp.getBuyDialog(activity).dismiss();
    }
}
