/*
 * Takes one page of HelpItemBean results for ExamineActivity's refresh list, or reports a failed
 * load to that list.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.HelpItemBean;
import com.peltemex.ds.reward.ExamineActivity;

import app.api.ApiCallback;

/**
 * 描述  悬赏
 */

public class ExamineTaskCallback extends ApiCallback<BaseListBean<HelpItemBean>> {

	public final ExamineActivity activity;

	public ExamineTaskCallback(ExamineActivity activity, Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseListBean<HelpItemBean> data) {
		// Passes true only while pageIndex is 0, which is the first page. The index advances only
		// after a success, so a failure leaves it unchanged.
		ExamineActivity.getRefreshRecyclerView(activity).updateData(data.getList(), activity.pageIndex == 0);
		ExamineActivity.incrementPageIndex(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		ExamineActivity.getRefreshRecyclerView(activity).onLoadFailed();
	}
}
