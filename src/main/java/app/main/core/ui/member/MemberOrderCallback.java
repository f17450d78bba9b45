package app.main.core.ui.member;

import android.content.Context;

import com.peltemex.ds.mine.member.MemberActivity1;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * The membership was paid from the balance: the screen reloads the member info, which shows the
 * new end date and balance.
 */
public class MemberOrderCallback extends ApiCallback<Object> {
    public final MemberActivity1 activity;

    public MemberOrderCallback(MemberActivity1 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Only the toast is shown here; the reload below brings the new end date and balance.
        activity.showLongToast("会员开通成功");
        MemberActivity1.runLoadMemberInfo(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // The server's message is shown to the user as it is.
        activity.showLongToast(msg);
    }
}
