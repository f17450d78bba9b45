package app.groupmessage;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.groupmessage.GroupMembersActivity;

import app.api.ApiCallback;

public class GroupMembersExitCallback extends ApiCallback<Object>
{
    public final GroupMembersActivity activity;
    public final boolean isRemovingMember;

    public GroupMembersExitCallback(GroupMembersActivity activity, Context context, boolean isRemovingMember)
    {
        super(context);
        this.activity = activity;
        this.isRemovingMember = isRemovingMember;
    }

    @Override
    public void onSuccess(Object result)
    {
        // After removing another member the page stays open and reloads from the first page.
        // After the user's own exit, the exit is announced and the page closes.
        if (isRemovingMember)
        {
            activity.loadData(true);
        }
        else
        {
            // Posts the qid under the "group_exited" tag so other subscribers can drop the group
            // before this page finishes.
            RxBus.getDefault().post(GroupMembersActivity.getQid(activity), "group_exited");
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e, String msg)
    {
        if (msg != null)
        {
            activity.showLongToast(msg);
        }
    }
}
