package app.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.member.MemberActivity1;
import com.peltemex.ds.mine.wallet.ChargeActivity;

import app.api.ApiCallback;
import app.base.GlobalData;

/**
 * Stores the fetched user, then shows what the host shows of it: the balance on the charge screen,
 * the membership end date on the membership screens (and the balance on the balance-paid one).
 */
public class BalanceCallback extends ApiCallback<UserBean> {
    public final Activity activity;

    /**
     * Hosts other than ChargeActivity and MemberActivity are treated as MemberActivity1 and cast
     * to it.
     */
    public BalanceCallback(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBean data) {
        // The user is stored globally before any view is updated.
        GlobalData.setUser(activity.getApplicationContext(), data);
        if (activity instanceof ChargeActivity) {
            // The charge screen shows the balance, and its pull-to-refresh ends here.
            ChargeActivity.getExpireDateView((ChargeActivity) activity).setText(data.getBalance() + "");
            ((ChargeActivity) activity).refreshLayout.finishRefresh();
        } else if (activity instanceof MemberActivity) {
            MemberActivity.runRefreshExpireDate((MemberActivity) activity);
        } else {
            MemberActivity1.runRefreshExpireDate((MemberActivity1) activity);
            // Only the balance-paid screen shows the balance as well as the end date.
            MemberActivity1.getBalanceView((MemberActivity1) activity).setText(data.getBalance() + "");
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        // Only the charge screen has a refresh to end; on other screens failures are only logged.
        if (activity instanceof ChargeActivity) {
            ((ChargeActivity) activity).refreshLayout.finishRefresh();
        }
    }
}
