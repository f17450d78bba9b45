package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity1;

import app.api.ApiCallback;

/**
 * 描述  悬赏
 */

public class FavoriteRemoveCallback extends ApiCallback<Object> {

	public final RewardDetailActivity1 activity;

	/**
	 * The application context goes to ApiCallback, while the activity is kept to update its
	 * favorite state.
	 */
	public FavoriteRemoveCallback(RewardDetailActivity1 activity, Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		// "0" marks the item as not favorited. The refresh that follows reads this flag.
		RewardDetailActivity1.getRewardDetail(activity).setIs_fav("0");
		RewardDetailActivity1.refreshFavoriteState(activity);
	}

	/**
	 * On failure nothing changes, so the favorite state shown before the request stays.
	 */
	@Override
	public void onFailure(Throwable e, String errorMsg) {

	}
}
