/*
 * After the add-favourite request succeeds, marks the reward detail's is_fav as "1" and refreshes
 * the activity's favourite state; a failure changes nothing.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

/**
 * 描述  悬赏
 */

public class FavoriteAddCallback extends ApiCallback<Object> {

	public final RewardDetailActivity activity;

	public FavoriteAddCallback(RewardDetailActivity activity, Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
			// 收藏
			RewardDetailActivity.getRewardDetail(activity).setIs_fav("1");
			// Runs after setIs_fav, so the detail already holds "1" when the refresh happens.
			RewardDetailActivity.refreshFavoriteState(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {

	}
}
