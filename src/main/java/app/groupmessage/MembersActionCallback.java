/*
 * Handles the result of a member action in GroupMembersSearchActivity, either removing another
 * member or the user's own exit, as chosen by isRemovingMember. On success the activity either
 * reloads or closes.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupMembersSearchActivity;

import app.api.ApiCallback;

public class MembersActionCallback extends ApiCallback<Object> {
    public final GroupMembersSearchActivity activity;
    public final boolean isRemovingMember;

    /**
     * After removing another member the list reloads from page 1; after the user's own exit the
     * screen closes.
     */
    public MembersActionCallback(GroupMembersSearchActivity activity, Context context, boolean isRemovingMember) {
        super(context);
        this.activity = activity;
        this.isRemovingMember = isRemovingMember;
    }

    @Override
    public void onSuccess(Object o) {
        if(isRemovingMember) {
            activity.loadData(true);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // On failure the server's message is shown as a long toast, and a null message shows
        // nothing, so such failures pass silently.
        if (msg != null) {
            activity.showLongToast(msg);
        }
    }
}
