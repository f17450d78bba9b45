/*
 * Applies a fans/follow search response to the search activity's list. On success the returned
 * items go to the activity's recycler view through updateData with the stored refresh flag. On
 * failure the error is logged and the list is marked as failed to load. Both paths first install
 * an empty-state view on the activity's adapter, so an empty result or an error shows a no-results
 * message instead of a blank list.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowSearchActivity;

import app.api.ApiCallback;
import app.util2.AppUtils;

public class FansFollowSearchCallback extends ApiCallback<BaseListBean<FansFollowItemBean>> {

    public final FansFollowSearchActivity activity;
    /**
     * Passed unchanged to updateData, so the recycler view can tell a fresh search from a further
     * page.
     */
    public final boolean refresh;

    public FansFollowSearchCallback(FansFollowSearchActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<FansFollowItemBean> result) {
        FansFollowSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(),
                "没有搜索结果"));
        FansFollowSearchActivity.getRecyclerView(activity).updateData(result.getList(), refresh);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        FansFollowSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(),
                "没有搜索结果"));
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        FansFollowSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
