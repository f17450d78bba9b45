/*
 * Passes the VIP-day exchange result to the wallet activity. On error the result is only logged.
 */
package app.mine.wallet;

import android.content.Context;

import com.peltemex.ds.beans.ExchangeVipDayBean;
import com.peltemex.ds.mine.wallet.WalletActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class WalletExchangeVipCallback extends ApiCallback<ExchangeVipDayBean> {

    public final WalletActivity activity;

    public WalletExchangeVipCallback(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExchangeVipDayBean data) {
        // The activity decides what to show for the result; this callback only hands it over.
        WalletActivity.setVipDayBean(activity, data);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
