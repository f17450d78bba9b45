/*
 * Click handler that creates a new two-button purchase confirmation dialog, stores it on the goods
 * detail activity as the current confirm dialog and shows it. The message text comes from the
 * goods info's getR_price value, read at click time, so it reflects the latest loaded data.
 * Confirming calls the activity's buy helper.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.dialog.TwoButtonDialog;

public class GoodsDetailBuyDialogClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailBuyDialogClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.setBuyConfirmDialog(activity, new TwoButtonDialog(activity));
        TwoButtonDialog dialog = GoodsDetailActivity.getBuyConfirmDialog(activity);
        dialog.setTitleText("")
                .setMessageText(new StringBuilder("").append(GoodsDetailActivity.getGoodsInfo(activity).getR_price()).append("").toString())
                .setOkText("")
                .setCancelText("")
                .setOkListener(v1 -> {
                    GoodsDetailActivity.buyGoodsOf(activity);
                })
                .show();
    }
}
