/*
 * After the remove-favourite request succeeds, sets the reward detail's is_fav to "0" and
 * refreshes the activity's favourite state; a failure leaves both untouched.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

/**
 * 描述  悬赏
 */

public class FavoriteRemoveCallback extends ApiCallback<Object> {

	public final RewardDetailActivity activity;

	public FavoriteRemoveCallback(RewardDetailActivity activity, Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		RewardDetailActivity.getRewardDetail(activity).setIs_fav("0");
		// Comes after setIs_fav, so the refresh happens once the detail holds "0".
		RewardDetailActivity.refreshFavoriteState(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {

	}
}
