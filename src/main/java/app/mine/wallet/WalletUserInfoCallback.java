/*
 * Stores the user data returned by the server as the app's global user; errors are only logged.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.wallet.WalletActivity;

import app.api.ApiCallback;
import app.base.GlobalData;

public class WalletUserInfoCallback extends ApiCallback<UserBean> {

    public final WalletActivity activity;

    public WalletUserInfoCallback(WalletActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBean data) {
        // Replacing the global user means later reads through GlobalData see this data.
        GlobalData.setUser(activity.getApplicationContext(), data);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
    }

}
