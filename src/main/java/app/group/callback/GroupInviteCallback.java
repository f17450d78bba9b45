/*
 * After a successful request, loads an image into the activity's avatar view, using the string
 * given at construction as the source. Errors are only logged, and the avatar stays as it was.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.mine.group.NewGroupActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;

public class GroupInviteCallback extends ApiCallback<Object> {
    public final NewGroupActivity activity;
    /**
     * Passed to AppUtils.loadImageIfNotEmpty as the image source for the avatar view, not shown to
     * the user as text.
     */
    public final String message;

    public GroupInviteCallback(NewGroupActivity activity, Context context, String message) {
        super(context);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(Object obj) {
        NewGroupActivity newGroupActivity = this.activity;
        AppUtils.loadImageIfNotEmpty(newGroupActivity, this.message, NewGroupActivity.getAvatarView(newGroupActivity));
    }

    @Override
    public void onError(Throwable th, String err) {
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
    }
}
