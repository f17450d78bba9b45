/*
 * Completes a group search started by GroupSearchFragment.refreshData, writing into the fragment's
 * public adapter and list. Both outcomes first swap the adapter's empty view for a "no search
 * results" message, so an empty result shows that text instead of the view used before any search.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupSessionItemBean;

import app.util.TextUtils2;
import app.api.ApiCallback;
import app.util2.AppUtils;

public class SearchSessionCallback extends ApiCallback<BaseListBean<GroupSessionItemBean>>  {
    public final GroupSearchFragment owner;
    public final boolean refresh;

    public SearchSessionCallback(GroupSearchFragment owner, Context context, boolean refresh) {
        super(context);
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<GroupSessionItemBean> o) {
        owner.adapter.setEmptyView(AppUtils.createEmptyView(GroupSearchFragment.getFragmentContext(owner), "没有搜索结果"));
        // refresh was fixed when the request was made: true for a page-1 reload and false for a
        // next page.
        owner.recyclerView.updateData(o.getList(), refresh);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        owner.adapter.setEmptyView(AppUtils.createEmptyView(GroupSearchFragment.getFragmentContextForError(owner), "没有搜索结果"));
        // The list is told the page failed, and no data is given.
        owner.recyclerView.onLoadFailed();
    }
}
