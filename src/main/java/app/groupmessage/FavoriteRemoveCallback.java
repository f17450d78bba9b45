/*
 * Clears the favorite mark on the shown video file once the server accepts the removal. It sets
 * is_fav to "0" and redraws the collect icon. On error it only logs and leaves the flag unchanged.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FavoriteRemoveCallback extends ApiCallback<Object> {
    public final GroupVideoPlayerActivity activity;

    public FavoriteRemoveCallback(GroupVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(Object obj) {
        // The flag must be set before callUpdateCollectIcon, which draws the icon from this value.
        GroupVideoPlayerActivity.getFileInfo(this.activity).setIs_fav("0");
        GroupVideoPlayerActivity.callUpdateCollectIcon(this.activity);
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
