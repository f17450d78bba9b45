/*
 * Routes the user once group details load. A group not yet joined sends the user to the pay,
 * password or general entry screen, checked in that order; any other group opens the chat
 * directly.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.EnterGenActivity;
import com.peltemex.ds.groupmessage.EnterPayActivity;
import com.peltemex.ds.groupmessage.EnterPwdActivity;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public final class GroupJoinCallback extends ApiCallback<GroupDetailBean> {
    public final Context context;

    public GroupJoinCallback(Context activity, Context context) {
        super(activity);
        this.context = context;
    }

    @Override
    public void onSuccess(GroupDetailBean data) {
        // Flags are compared with the string "1", so any other value, null included, counts as
        // off. A group with both is_pay and is_pwd set goes to the pay screen.
        if ("1".equals(data.getIs_pay()) && !"1".equals(data.getIs_join())) {
            EnterPayActivity.start(context, data.getPrice(), data);
            return;
        } else if ("1".equals(data.getIs_pwd()) && !"1".equals(data.getIs_join())) {
            EnterPwdActivity.start(context, data);
            return;
        } else if ("1".equals(data.getIs_gen()) && !"1".equals(data.getIs_join())) {
            EnterGenActivity.start(context, data);
            return;
        }
        // The user count is passed only for password or pay groups; for example, an already joined
        // group with neither flag launches with null.
        String userCount = ("1".equals(data.getIs_pwd()) || "1".equals(data.getIs_pay())) ? data.getUser_count() : null;
        GroupMessageActivity.launchGroupChat(context,
                data.getId(),
                data.getName(),
                data.getAvatar(),
                data.getUid(),
                userCount);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
