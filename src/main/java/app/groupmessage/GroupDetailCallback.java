/*
 * Applies fetched group details to the chat screen. It stores the group name, owner uid and avatar
 * on the activity and sets the title bar. The member count is added to the title when is_pay or
 * is_pwd is "1".
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class GroupDetailCallback extends ApiCallback<GroupDetailBean> {
    public final GroupMessageActivity activity;

    public GroupDetailCallback(GroupMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(GroupDetailBean groupDetailBean) {
        // The name is stored first because both title assignments read it back through
        // getGroupName.
        GroupMessageActivity.setGroupName(this.activity, groupDetailBean.getName());
        GroupMessageActivity.getTitleBar(this.activity).setTitle(GroupMessageActivity.getGroupName(this.activity));
        // This second setTitle replaces the plain title set just above. Example: name "Chat",
        // user_count 12 and is_pwd "1" give the title "Chat（12人）"; with both flags other than "1"
        // the title stays "Chat".
        if ("1".equals(groupDetailBean.getIs_pay()) || "1".equals(groupDetailBean.getIs_pwd())) {
            GroupMessageActivity.getTitleBar(this.activity).setTitle(GroupMessageActivity.getGroupName(this.activity) + "（" + groupDetailBean.getUser_count() + "人）");
        }
        GroupMessageActivity.setMasterUid(this.activity, groupDetailBean.getUid());
        GroupMessageActivity.setGroupAvatar(this.activity, groupDetailBean.getAvatar());
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
