/*
 * API callback for a profile update request. On success it starts a new user-info request so the
 * screen reloads. On error it logs the details, and it shows a long toast only if a throwable was
 * passed.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class ProfileUpdateCallback extends ApiCallback<Object> {
    public final UserInfoActivity activity;

    public ProfileUpdateCallback(UserInfoActivity activity, Context context) {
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
        TextUtils2.logError("onError: e:", throwable, " msg:", s, "devlog");
        // When the throwable is null the failure goes to the log alone.
        if (throwable != null) {
            activity.showLongToast("设置地址失败");
        }
    }
}
