package app.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.peltemex.ds.beans.WxPayResultBean;
import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.wallet.ChargeActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * The WeChat order for a charge (ChargeActivity) or a membership (MemberActivity) is made: the host
 * starts listening for the payment result. The app holds no WeChat pay SDK call, so no payment
 * follows and no result arrives.
 */
public class WechatChargeCallback extends ApiCallback<WxPayResultBean> {
    public final Activity activity;
    public final String amount;

    /**
     * activity receives the result; context goes to ApiCallback; amount is handed on to the
     * listener unchanged.
     */
    public WechatChargeCallback(Activity activity, Context context, String amount) {
        super(context);
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(WxPayResultBean data) {
        // Any host that is not a ChargeActivity is cast to MemberActivity, so only these two
        // activities may be passed in.
        if (activity instanceof ChargeActivity) {
            ChargeActivity.startPayListening((ChargeActivity) activity, amount, true);
        } else {
            MemberActivity.runAddPaymentListener((MemberActivity) activity, amount, true);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // The toast shows the server's message as given.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
