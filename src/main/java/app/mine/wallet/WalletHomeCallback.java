/*
 * Fills the wallet screen's money layout with the balance, today's goods income and today's invite
 * income. It ends the pull-to-refresh in both the success and the error case, so the refresh
 * indicator never stays running.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.WalletHomeBean;
import com.peltemex.ds.mine.wallet.WalletActivity;

import app.api.ApiCallback;

public class WalletHomeCallback extends ApiCallback<WalletHomeBean> {

    public final WalletActivity activity;

    public WalletHomeCallback(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WalletHomeBean data) {
        WalletActivity.getMoneyLayout(activity)
                .setTopMoney(data.getBalance());
        WalletActivity.getMoneyLayout(activity)
                .setLeftMoney(data.getToday_goods_income());
        WalletActivity.getMoneyLayout(activity)
                .setRightMoney(data.getToday_invite_income());
        // The refresh is finished only after all three values are set.
        WalletActivity.getRefreshLayout(activity).finishRefresh();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        // On failure the old values stay, but the refresh must still end, or the header would keep
        // spinning.
        WalletActivity.getRefreshLayout(activity).finishRefresh();
    }

}
