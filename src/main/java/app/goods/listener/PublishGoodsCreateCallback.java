/*
 * Handles the create-goods request from PublishGoodsActivity. Success shows a created toast,
 * closes the soft keyboard and finishes the screen. Failure logs, may show a toast, and re-enables
 * the OK button.
 */
package app.goods.listener;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class PublishGoodsCreateCallback extends ApiCallback<Object> {

    public final PublishGoodsActivity activity;

    public PublishGoodsCreateCallback(PublishGoodsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.showLongToast("商品新建成功");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title bar's window token identifies the window whose soft keyboard is hidden.
        imm.hideSoftInputFromWindow(PublishGoodsActivity.getTitleBar(activity).getWindowToken(),
                0);
        activity.finish();
        Log.e("zeph", "onSuccess:");
    }

    @Override
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "zeph");
        if (th != null) {
            activity.showLongToast("商品新建失败");
        }
        // Runs for every error, with or without a Throwable, so the user can submit again.
        PublishGoodsActivity.getOkButton(activity).setEnabled(true);
    }
}
