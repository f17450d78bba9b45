/*
 * Feeds the result of a group member search into GroupMembersSearchActivity's recycler view. On
 * success the member list is passed on with the showLoading flag given at construction; on failure
 * the error is logged and the recycler is told the load failed.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.GroupMembersWrapperBean;
import com.peltemex.ds.groupmessage.GroupMembersSearchActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class MembersSearchCallback extends ApiCallback<GroupMembersWrapperBean> {
    public final GroupMembersSearchActivity activity;
    public final boolean showLoading;

    public MembersSearchCallback(GroupMembersSearchActivity activity, Context context, boolean showLoading) {
        super(context);
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(GroupMembersWrapperBean o) {
        // showLoading goes in the same argument where SearchSessionCallback passes its refresh
        // flag.
        GroupMembersSearchActivity.getRecyclerView(activity).updateData(o.getList(), showLoading);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        GroupMembersSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
