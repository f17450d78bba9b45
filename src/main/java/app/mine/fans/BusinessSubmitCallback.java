/*
 * API callback for the certification submit request. On success it shows a long toast and closes
 * BusinessCertificationActivity. On error it logs, and it toasts only when a throwable is present.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.mine.personalcenter.BusinessCertificationActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class BusinessSubmitCallback extends ApiCallback<Object> {

    public final BusinessCertificationActivity activity;

    public BusinessSubmitCallback(BusinessCertificationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("devlog", "onSuccess:");
        activity.showLongToast("上传成功,请等待审核!");
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable, String s) {
        TextUtils2.logError("onError: e:", throwable, " msg:", s, "devlog");
        // If the throwable is null, the user sees nothing and the screen stays open.
        if (throwable != null) {
            activity.showLongToast("上传失败");
        }
    }
}
