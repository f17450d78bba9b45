/*
 * Click handler that dismisses the goods detail screen's purchase dialog. It looks the dialog up
 * on the activity at click time and keeps no copy of its own.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

/**
 * 隐藏购买的框
 */
public class GoodsDetailDismissClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailDismissClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.getBuyDialog(activity).dismiss();
    }
}
