/*
 * Fills the second delegate charge screen with the target account's details: avatar, balance, user
 * name and user id. If the request fails, the screen closes instead of staying open without those
 * details.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.ChargeInfoBean;
import com.peltemex.ds.mine.wallet.DelegateCharge2Activity;

import app.api.ApiCallback;
import app.util2.AppUtils;

public class DelegateCharge2InfoCallback extends ApiCallback<ChargeInfoBean> {

    public final DelegateCharge2Activity activity;

    public DelegateCharge2InfoCallback(DelegateCharge2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChargeInfoBean data) {
        // The application context is used to load the image, and AppUtils.loadImageIfNotEmpty gets
        // the avatar value as it came from the server.
        AppUtils.loadImageIfNotEmpty(
                activity.getApplicationContext(), data.getAvatar(), DelegateCharge2Activity.getAvatarView(activity));
        DelegateCharge2Activity.getBalanceView(activity)
                .setText(data.getMy_balance());
        DelegateCharge2Activity.getUserNameView(activity)
                .setText(data.getUsername());
        DelegateCharge2Activity.getUserIdView(activity)
                .setText(data.getUid());
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        // Finishing here means the screen is never left open without the target's details.
        activity.finish();
    }

}
