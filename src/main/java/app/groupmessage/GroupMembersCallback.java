/*
 * Delivers a group member list response to the members activity's list view. On failure it logs
 * the error, marks the load as failed and shows the server's message when there is one.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.GroupMembersWrapperBean;
import com.peltemex.ds.groupmessage.GroupMembersActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class GroupMembersCallback extends ApiCallback<GroupMembersWrapperBean>
{
    public final GroupMembersActivity activity;
    public final boolean isRefresh;

    public GroupMembersCallback(GroupMembersActivity activity, Context context, boolean isRefresh)
    {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(GroupMembersWrapperBean result)
    {
        // isRefresh is the flag this callback was built with, passed to updateData unchanged.
        GroupMembersActivity.getRecyclerView(activity).updateData(result.getList(), isRefresh);
    }

    @Override
    public void onError(Throwable e, String msg)
    {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        GroupMembersActivity.getRecyclerView(activity).onLoadFailed();
        // Without a message no toast is shown, but the list's failed state has already been set
        // above.
        if (msg != null)
        {
            activity.showLongToast(msg);
        }
    }
}
