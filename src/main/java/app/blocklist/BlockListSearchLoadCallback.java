/*
 * Receives a block-list search result page for BlockListSearchActivity and feeds it to the
 * activity's refreshable recycler view. The view appends or replaces according to isRefresh, and
 * on error the callback reports a failed load instead.
 */
package app.blocklist;

import android.content.Context;

import app.api.ApiCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlockListSearchActivity;

public class BlockListSearchLoadCallback extends ApiCallback<BaseListBean<FamilyMemberItemBean>> {
    public final BlockListSearchActivity activity;
    public final boolean isRefresh;

    public BlockListSearchLoadCallback(BlockListSearchActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<FamilyMemberItemBean> responseBean) {
        // Both outcomes install the empty view before updating the list. So whenever the adapter
        // is left with no rows after this reply, it shows the no-results message.
        BlockListSearchActivity.getAdapter( activity)
                .setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));
        BlockListSearchActivity.getRecyclerView(activity).updateData(responseBean.getList(), isRefresh );

    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        BlockListSearchActivity.getAdapter( activity)
                .setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));

        BlockListSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
