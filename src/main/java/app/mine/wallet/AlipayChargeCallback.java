package app.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.peltemex.ds.beans.AlipayResultBean;
import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.wallet.ChargeActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;
import pay.PayManager;

/**
 * The Alipay order for a charge (ChargeActivity) or a membership (MemberActivity) is made: the
 * host starts listening for the payment result and the payment starts with the order string.
 */
public class AlipayChargeCallback extends ApiCallback<AlipayResultBean> {
    public final Activity activity;
    public final String amount;

    /**
     * The host must be a ChargeActivity or a MemberActivity; any other host fails on the cast in
     * onSuccess.
     */
    public AlipayChargeCallback(Activity activity, Context context, String amount) {
        super(context);
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(AlipayResultBean data) {
        if (activity instanceof ChargeActivity) {
            // The result listener is registered before the payment starts, so it is already in
            // place when Alipay reports back.
            ChargeActivity.startPayListening((ChargeActivity) activity, amount, false);
        } else {
            MemberActivity.runAddPaymentListener((MemberActivity) activity, amount, false);
        }
        // The order string from the server is passed to Alipay unchanged.
        PayManager.payByAlipay(activity, data.getPayInfo());
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // On failure no listener is registered and no payment starts.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
