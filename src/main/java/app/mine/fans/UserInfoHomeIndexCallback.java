/*
 * API callback for the home index request. A non-null result is stored on UserInfoActivity and
 * then passed to startApplyUserInfo. A null result leaves the screen unchanged, and an error is
 * only logged.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.api.ApiCallback;

public class UserInfoHomeIndexCallback extends ApiCallback<HomeIndexBean> {
    public final UserInfoActivity activity;

    public UserInfoHomeIndexCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomeIndexBean homeIndexBean) {
        if (homeIndexBean != null) {
            // The result is stored before it is applied, so code reached through
            // startApplyUserInfo can read the new data from the activity.
            UserInfoActivity.setUserInfo(activity, homeIndexBean);
            UserInfoActivity.startApplyUserInfo(activity, homeIndexBean);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("devlog", "onFailure: ");
    }
}
