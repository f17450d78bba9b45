/*
 * Reports the outcome of a request made after the activity's top switch changed. Success leaves
 * the switch alone, while failure logs the error, puts the switch back and shows a fixed toast.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.mine.group.NewGroupActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class AllowUploadCallback extends ApiCallback<Object> {
    public final NewGroupActivity activity;
    /**
     * The state that was asked for. On error the switch is set to its opposite, so true rolls back
     * to unchecked and false rolls back to checked, and each case has its own toast text.
     */
    public final boolean allowUpload;

    public AllowUploadCallback(NewGroupActivity newGroupActivity, Context context, boolean z) {
        super(context);
        this.activity = newGroupActivity;
        this.allowUpload = z;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onError(Throwable th, String err) {
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
        if (this.allowUpload) {
            NewGroupActivity.getTopSwitch(this.activity).setChecked(false);
            this.activity.showLongToast("设置允许他人上传视频失败");
            return;
        }
        NewGroupActivity.getTopSwitch(this.activity).setChecked(true);
        this.activity.showLongToast("取消允许他人上传视频失败");
    }
}
