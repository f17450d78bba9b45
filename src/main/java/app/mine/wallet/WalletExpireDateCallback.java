/*
 * Handles the new VIP end date after an exchange by updating the stored user and then telling the
 * wallet screen. On error it only logs.
 */
package app.mine.wallet;

import android.content.Context;

import com.peltemex.ds.beans.ExpireDateBean;
import com.peltemex.ds.mine.wallet.WalletActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;

public class WalletExpireDateCallback extends ApiCallback<ExpireDateBean> {

    public final WalletActivity activity;

    public WalletExpireDateCallback(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExpireDateBean data) {
        // The global user's vip_end is updated first, so anything that reads the user from
        // onExchangeSuccess onward sees the new date.
        GlobalData.getUser(activity.getApplicationContext()).setVip_end(data.getVip_end());
        WalletActivity.onExchangeSuccess(activity, data.getVip_end());
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
