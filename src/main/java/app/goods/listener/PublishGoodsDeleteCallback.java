/*
 * API callback for deleting goods from the publish screen. On success it shows a toast, hides the
 * soft keyboard and finishes the activity. On error it shows the error message as a toast only
 * when one is given; a null message shows nothing.
 */
package app.goods.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.api.ApiCallback;

public class PublishGoodsDeleteCallback extends ApiCallback<Object> {

    private final PublishGoodsActivity activity;

    public PublishGoodsDeleteCallback(PublishGoodsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.showLongToast("\u5220\u9664\u5546\u54c1\u6210\u529f");

        // 关闭软件盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the title bar's window token before finish() runs, while
        // that view is still attached.
        imm.hideSoftInputFromWindow(PublishGoodsActivity.getTitleBar(activity).getWindowToken(), 0);
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String errorMessage) {
        if (null != errorMessage) {
            activity.showLongToast(errorMessage);
        }
    }
}
