/*
 * Click handler that builds a new two-button dialog each time, stores it on the backup detail
 * activity and reads it back before setting it up and showing it. The new dialog replaces any
 * dialog stored earlier. Confirming calls the activity's add-to-cart helper, and cancelling runs
 * no code here.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.dialog.TwoButtonDialog;

public class GoodsDetailBackUpShareClickListener implements View.OnClickListener {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpShareClickListener(GoodsDetailActivityBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivityBackUp.setShareDialog(activity, new TwoButtonDialog(activity));
        TwoButtonDialog dialog = GoodsDetailActivityBackUp.getShareDialog(activity);
        dialog.setTitleText("")
                .setMessageText("")
                .setOkText("")
                .setCancelText("")
                .setOkListener(v1 -> {
                    GoodsDetailActivityBackUp.addToCartFor(activity);
                })
                .show();
    }
}
