/*
 * Handles the reply to adding the current task to favorites: on success the cached task info gets
 * is_fav "1" and the favorite display is redrawn from it, while errors change nothing.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

public class FavoriteAddCallback2 extends ApiCallback<Object>{

    public final RewardDetailActivity activity;

    public FavoriteAddCallback2(RewardDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        RewardDetailActivity.getTaskInfo(activity).setIs_fav("1");
        RewardDetailActivity.refreshFavoriteState(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
    }
}
