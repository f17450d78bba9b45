/*
 * Reacts to a group-creation request. Success shows a toast and finishes the activity, while
 * failure logs the error and re-enables the OK button.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.mine.group.NewGroupActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class CreateGroupCallback extends ApiCallback<Object> {
    public final NewGroupActivity activity;

    public CreateGroupCallback(NewGroupActivity newGroupActivity, Context context) {
        super(context);
        this.activity = newGroupActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.showLongToast("创建群成功");
        this.activity.finish();
    }

    @Override
    public void onError(Throwable th, String err) {
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
        // Only the error path touches the button, because on success the whole screen closes
        // instead and the user can submit again from here.
        NewGroupActivity.getOkButton(this.activity).setEnabled(true);
    }
}
