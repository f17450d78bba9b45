/*
 * Handles a page of family members for the member list screen. It passes the returned list to the
 * activity's recycler view, or tells that view the load failed.
 */
package app.mine.agent;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.agent.FamilyMemberActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FamilyMemberListCallback extends ApiCallback<BaseListBean<FamilyMemberItemBean>> {

    public final FamilyMemberActivity activity;
    /**
     * Set when the request is made and passed with the list to updateData, which uses it to tell a
     * refresh from a later page.
     */
    public final boolean isRefresh;

    public FamilyMemberListCallback(FamilyMemberActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<FamilyMemberItemBean> response) {
        // The list from the response goes straight to the recycler view.
        FamilyMemberActivity.getRecyclerView(activity).updateData(response.getList(), isRefresh);
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TextUtils2.logError("onError: e:", throwable, " msg:", msg, "mamz");
        // Logs the error and then reports the failed load to the recycler view.
        FamilyMemberActivity.getRecyclerView(activity).onLoadFailed();
    }
}
