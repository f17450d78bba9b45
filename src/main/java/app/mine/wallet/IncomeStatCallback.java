/*
 * Puts today's and yesterday's income totals into the income screen's money layout. On error the
 * totals are left unchanged.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.WalletIncomeStatBean;
import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import app.api.ApiCallback;

public class IncomeStatCallback extends ApiCallback<WalletIncomeStatBean> {

    public final BaseIncomeListActivity activity;

    public IncomeStatCallback(BaseIncomeListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WalletIncomeStatBean data) {
        // Today's income goes on the left of the money layout and yesterday's on the right.
        activity.moneyLayout.setLeftMoney(data.getToday_income());
        activity.moneyLayout.setRightMoney(data.getYesterday_income());
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
    }

}
