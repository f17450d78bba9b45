/*
 * Shows a toast and finishes the activity when a delete request succeeds. Errors are ignored
 * entirely, with no log and no message, so the screen simply stays open.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.mine.group.NewGroupActivity;

import app.api.ApiCallback;

public class DeleteGroupCallback extends ApiCallback<Object> {
    public final NewGroupActivity activity;

    public DeleteGroupCallback(NewGroupActivity newGroupActivity, Context context) {
        super(context);
        this.activity = newGroupActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.showLongToast("删除群成功");
        this.activity.finish();
    }

    @Override
    public void onError(Throwable th, String msg) {
    }
}
