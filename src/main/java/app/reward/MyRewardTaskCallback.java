/*
 * Takes one page of MyTaskItemBean results for MyRewardActivity's refresh list, or tells that list
 * the load failed.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.MyTaskItemBean;
import com.peltemex.ds.reward.MyRewardActivity;

import app.api.ApiCallback;

/**
 * 描述  悬赏
 */

public class MyRewardTaskCallback extends ApiCallback<BaseListBean<MyTaskItemBean>> {

	public final MyRewardActivity activity;

	public MyRewardTaskCallback(MyRewardActivity activity, Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseListBean<MyTaskItemBean> data) {
		// Passes true only while pageIndex is 0, meaning the first page. The index advances only
		// on success, so after a failure it keeps its value.
		MyRewardActivity.getRefreshRecyclerView(activity).updateData(data.getList(), activity.pageIndex == 0);
		MyRewardActivity.incrementPageIndex(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		MyRewardActivity.getRefreshRecyclerView(activity).onLoadFailed();
	}
}
