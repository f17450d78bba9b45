/*
 * Handles a page of family member search results. On both success and failure it sets the
 * adapter's empty view to a "no results" message. On success it then hands the list to the
 * recycler view; on failure it reports the failed load to that view.
 */
package app.mine.agent;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.agent.FamilyMemberSearchActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;

public class FamilySearchResultCallback extends ApiCallback<BaseListBean<FamilyMemberItemBean>> {

    public final FamilyMemberSearchActivity activity;
    /**
     * Passed with the results to updateData so a new search can be told apart from a later page.
     */
    public final boolean isRefresh;

    public FamilySearchResultCallback(FamilyMemberSearchActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<FamilyMemberItemBean> response) {
        // The empty view is set before the data arrives, so a search that returns nothing shows
        // the message.
        FamilyMemberSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));
        FamilyMemberSearchActivity.getRecyclerView(activity).updateData(response.getList(), isRefresh);
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TextUtils2.logError("onError: e:", throwable, " msg:", msg, "mamz");
        // A failed search also gets the "no results" message in place of a blank list.
        FamilyMemberSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));
        FamilyMemberSearchActivity.getRecyclerView(activity).onLoadFailed();
    }

}
