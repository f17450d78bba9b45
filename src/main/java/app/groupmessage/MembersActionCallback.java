package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupMembersSearchActivity;

import app.api.ApiCallback;

public class MembersActionCallback extends ApiCallback<Object> {
    public final GroupMembersSearchActivity activity;
    public final boolean refresh;

    /**
     * refresh true reloads the member list from page 1 on success; false closes the activity.
     */
    public MembersActionCallback(GroupMembersSearchActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object o) {
        if(refresh) {
            activity.loadData(true);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // Failures without a message are silent.
        if (msg != null) {
            activity.showLongToast(msg);
        }
    }
}
