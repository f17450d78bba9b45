/*
 * Click handler that copies the address view's text to the clipboard, using the application
 * context, and then shows a toast. The text is read at click time, so it copies what the view
 * shows at that moment.
 */
package app.goods.listener;

import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.util2.AppUtils;

/**
 * 复制详情中的地址
 */
public class GoodsDetailCopyClickListener implements View.OnClickListener {

    private final GoodsDetailActivity activity;

    public GoodsDetailCopyClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.copyToClipboard(activity.getApplicationContext(), GoodsDetailActivity.getAddressText(activity).getText().toString());
        activity.showLongToast("");
    }
}
