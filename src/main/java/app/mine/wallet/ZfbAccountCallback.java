/*
 * Finishes the account screen after the server accepts the Alipay account, returning that account
 * to the screen that opened it. On error it only logs and the screen stays open.
 */
package app.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltemex.ds.mine.wallet.ZfbAccountActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class ZfbAccountCallback extends ApiCallback<Object> {

    public final ZfbAccountActivity activity;
    public final String account;

    public ZfbAccountCallback(ZfbAccountActivity activity, Context context, String account) {
        super(context);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(Object data) {
        Intent intent = new Intent();
        // The account passed in at construction is returned under the key "account".
        intent.putExtra("account", account);
        // 设置操作成功的结果码
        activity.setResult(Activity.RESULT_OK, intent);
        // The screen closes only after the result is set, so the caller receives RESULT_OK with
        // the account.
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
