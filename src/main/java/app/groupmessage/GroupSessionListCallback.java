/*
 * Delivers a group session list response to the session fragment's list view. On success it hands
 * over the session items; on error it logs and marks the load as failed.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupSessionItemBean;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class GroupSessionListCallback extends ApiCallback<BaseListBean<GroupSessionItemBean>>
{
    public final GroupSessionFragment fragment;
    public final boolean isRefresh;

    public GroupSessionListCallback(GroupSessionFragment fragment, Context context, boolean isRefresh)
    {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<GroupSessionItemBean> result)
    {
        // The fragment's recyclerView field is used directly, with the isRefresh flag this
        // callback was built with.
        fragment.recyclerView.updateData(result.getList(), isRefresh);
    }

    @Override
    public void onError(Throwable e, String msg)
    {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // No message is shown to the user here; only the log and the list's failed state record
        // the error.
        fragment.recyclerView.onLoadFailed();
    }
}
