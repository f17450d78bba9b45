/*
 * Handles one page of wallet income entries. On success it hands the list and the refresh flag to
 * the activity; on failure it asks the activity to show its load-error state.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.WalletListItemBean;
import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import app.api.ApiCallback;

public class BaseIncomeListCallback extends ApiCallback<BaseListBean<WalletListItemBean>> {

    public final BaseIncomeListActivity activity;
    public final boolean refresh;

    public BaseIncomeListCallback(BaseIncomeListActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<WalletListItemBean> data) {
        // The refresh flag fixed when the request was made tells the activity whether these
        // entries replace the list or extend it.
        activity.setListData(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        // The error is only logged in general terms; the activity decides what the error state
        // looks like.
        activity.showLoadError();
    }

}
