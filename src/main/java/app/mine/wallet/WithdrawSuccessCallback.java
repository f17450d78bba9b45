/*
 * Shows a one-button dialog confirming that the withdraw request was accepted. Errors are only
 * logged.
 */
package app.mine.wallet;

import android.content.Context;

import com.peltemex.ds.mine.wallet.WithdrawBaseActivity;

import app.api.ApiCallback;
import app.dialog.OneButtonDialog;
import app.util.TextUtils2;

public class WithdrawSuccessCallback extends ApiCallback<Object> {

    public final WithdrawBaseActivity activity;

    public WithdrawSuccessCallback(WithdrawBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The message says the money will reach the Alipay account later; the dialog has only a
        // title and this message.
        new OneButtonDialog(activity)
                .setTitleText("提示")
                .setMessageText((CharSequence) "申请提现成功，资金稍后会转入您的支付宝账号")
                .show();
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
