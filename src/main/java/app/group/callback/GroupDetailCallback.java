/*
 * Receives the detail of the group being edited. It keeps the bean and the notice text on the
 * activity, shows the notice and sets the upload switch. A failure is only logged.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.mine.group.NewGroupActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * Shows an edited group's notice and whether others may upload, and keeps its details.
 */
public class GroupDetailCallback extends ApiCallback<GroupDetailBean> {
    public final NewGroupActivity activity;

    public GroupDetailCallback(NewGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GroupDetailBean detail) {
        NewGroupActivity.setGroupDetail(this.activity, detail);
        NewGroupActivity.setNotice(this.activity, detail.getNotice());
        NewGroupActivity.getNoticeView(this.activity).setText(detail.getNotice());
        // The switch is on only for the exact string "1"; null, "0" or any other value leaves it
        // off.
        NewGroupActivity.getTopSwitch(this.activity).setChecked("1".equals(detail.getAllow_other_upload()));
    }

    @Override
    public void onError(Throwable th, String err) {
        // Nothing on screen changes on failure, so the notice and switch keep whatever they showed
        // before.
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
    }
}
