/*
 * Delivers search results to the reward search list. On success the list items and the refresh
 * flag are passed to updateData, and on any error the list's onLoadFailed is called.
 */
package app.reward;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.TaskListBean;
import com.peltemex.ds.reward.RewardSearchActivity;

public class RewardSearchListCallback extends ApiCallback<BaseListBean<TaskListBean>>{

    public final RewardSearchActivity activity;
    /**
     * Fixed when the request is made and passed unchanged to updateData with each successful
     * result.
     */
    public final boolean isRefresh;

    public RewardSearchListCallback(RewardSearchActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<TaskListBean> data) {
        RewardSearchActivity.getRecyclerView(activity).updateData(data.getList(), isRefresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        RewardSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
