/*
 * Marks the shown video file as a favorite once the server accepts the add request. It sets is_fav
 * to "1" and redraws the collect icon. On error it only logs and leaves the flag unchanged.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FavoriteAddCallback extends ApiCallback<Object> {
    public final GroupVideoPlayerActivity activity;

    public FavoriteAddCallback(GroupVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(Object obj) {
        // The flag changes only after success, so the icon never shows a favorite the server did
        // not record.
        GroupVideoPlayerActivity.getFileInfo(this.activity).setIs_fav("1");
        GroupVideoPlayerActivity.callUpdateCollectIcon(this.activity);
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
