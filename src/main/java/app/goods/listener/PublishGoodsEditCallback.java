/*
 * Handles the edit-goods request from PublishGoodsActivity. Success shows an edited toast, hides
 * the keyboard and closes the screen. Failure logs the error and turns the OK button back on.
 */
package app.goods.listener;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class PublishGoodsEditCallback extends ApiCallback<Object> {

    public final PublishGoodsActivity activity;

    public PublishGoodsEditCallback(PublishGoodsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.showLongToast("商品编辑成功");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the title bar's window token; any view in the window would
        // identify the same window.
        imm.hideSoftInputFromWindow(PublishGoodsActivity.getTitleBar(activity).getWindowToken(),
                0);
        activity.finish();
        Log.e("zeph", "onSuccess:");
    }

    @Override
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "zeph");
        // The edit-failed toast needs a Throwable; an error that has only a message is logged
        // without a toast.
        if (th != null) {
            activity.showLongToast("商品编辑失败");
        }
        // Re-enabled on every error path, so another submit is possible.
        PublishGoodsActivity.getOkButton(activity).setEnabled(true);
    }
}
