package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.dialog.TwoButtonDialog;

public class GoodsDetailShareDialogClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailShareDialogClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.setDetailPresenter(activity, new TwoButtonDialog(activity));
        TwoButtonDialog dialog = GoodsDetailActivity.getDetailPresenter(activity);
        dialog.setTitleText("")
                .setMessageText(new StringBuilder("").append(GoodsDetailActivity.getGoodsInfo(activity).getR_price()).append("").toString())
                .setOkText("")
                .setCancelText("")
                .setOkListener(v1 -> {
                    GoodsDetailActivity.requestShareInfoOf(activity);
                })
                .show();
    }
}
