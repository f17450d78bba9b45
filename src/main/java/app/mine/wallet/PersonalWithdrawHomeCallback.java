/*
 * Handles the withdraw home response by keeping the whole result on the activity and showing the
 * balance line. The Alipay account field is filled only when the server returns one.
 */
package app.mine.wallet;

import android.content.Context;

import com.peltemex.ds.beans.WalletWithdrawHomeBean;
import com.peltemex.ds.mine.wallet.PersonalWithdrawActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class PersonalWithdrawHomeCallback extends ApiCallback<WalletWithdrawHomeBean> {

    public final PersonalWithdrawActivity activity;

    public PersonalWithdrawHomeCallback(PersonalWithdrawActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WalletWithdrawHomeBean data) {
        // The response is kept on the activity, so later code there can use it after this request
        // returns.
        activity.homeBean = data;
        // For example balance "12.5" gives "当前账户余额12.5元，".
        activity.balanceView.setText(TextUtils2.newBuilder("当前账户余额")
                .append(data.getBalance())
                .append("元，")
                .toString());
        // A null or empty account leaves the account view with its existing text.
        if (data.getZfb() != null && !"".equals(data.getZfb())) {
            activity.zfbAccountView.setText(data.getZfb());
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
