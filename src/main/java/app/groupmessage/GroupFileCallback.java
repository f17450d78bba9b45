/*
 * Receives the result of a group file list request and passes it to the file fragment's list view.
 * On success it hands over the file list; on error it logs the failure and puts the list into its
 * load-failed state.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.GroupFileBean;
import com.peltemex.ds.groupmessage.GroupFileFragment;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class GroupFileCallback extends ApiCallback<GroupFileBean>
{
    public final GroupFileFragment fragment;
    public final boolean isRefresh;

    public GroupFileCallback(GroupFileFragment fragment, Context context, boolean isRefresh)
    {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(GroupFileBean result)
    {
        // isRefresh is the flag this callback was built with for the request, passed to updateData
        // unchanged.
        GroupFileFragment.getRecyclerView(fragment).updateData(result.getList(), isRefresh);
    }

    @Override
    public void onError(Throwable e, String msg)
    {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // The list view is told the load failed even when no message is available.
        GroupFileFragment.getRecyclerView(fragment).onLoadFailed();
    }
}
