/*
 * API callback that starts a new user-info request on both success and error, so the profile is
 * fetched again whatever the outcome. Errors are written to the log but not toasted.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.api.ApiCallback;

public class ProfileLogCallback extends ApiCallback<Object> {
    public final UserInfoActivity activity;

    public ProfileLogCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("devlog", "onSuccess:");
        UserInfoActivity.startRequestUserInfo(activity);
    }

    @Override
    public void onError(Throwable throwable, String s) {
        // The refresh runs before logging, so the log line has no effect on whether the reload
        // starts.
        UserInfoActivity.startRequestUserInfo(activity);
        Log.e("devlog", "onError: e:" + throwable + " msg:" + s);
    }
}
