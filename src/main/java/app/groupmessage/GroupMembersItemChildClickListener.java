/*
 * Handles taps inside a group member row by view id. The row itself opens the member's profile,
 * while exit and remove each open a confirmation dialog whose confirm button calls the activity's
 * deleteMember with that row's uid. The ids match those registered in the adapter's convert, and
 * any other id does nothing.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupMembersBean;
import com.peltemex.ds.groupmessage.GroupMembersActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.dialog.TwoButtonDialog;

public class GroupMembersItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener
{
    public final GroupMembersActivity activity;

    public GroupMembersItemChildClickListener(GroupMembersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The bean is read from the adapter argument at the tapped position before the switch, so
        // every branch acts on the same row.
        GroupMembersBean groupMembersBean = (GroupMembersBean) adapter.getItem(position);
        switch (view.getId())
        {
            case R.id.item:
            {
                PersonalCenterNewActivity.start(activity, groupMembersBean.getUid());
            } break;

            case R.id.exit:
            {
                // Every tap creates a new dialog and stores it on the activity, replacing any
                // earlier one. The dialog is then configured and shown through the activity's
                // getter.
                GroupMembersActivity.setConfirmDialog(activity, new TwoButtonDialog(activity));
                GroupMembersActivity.getConfirmDialog(activity).setTitleText("提示").
                        setMessageText("确认退出？").
                        setOkText("确认").
                        setCancelText("取消").
                        setOkListener(v -> {
                            // The lambda captures the bean from this tap, so the uid sent is the
                            // tapped row's even if the list changes before the user confirms.
                            // Cancelling does nothing further.
                            GroupMembersActivity.deleteMember(activity, false, groupMembersBean.getUid());
                        }).
                        show();
            } break;

            case R.id.remove:
            {
                GroupMembersActivity.setConfirmDialog(activity, new TwoButtonDialog(activity));
                GroupMembersActivity.getConfirmDialog(activity).setTitleText("提示").
                        setMessageText("确认移除？").
                        setOkText("确认").
                        setCancelText("取消").
                        setOkListener(v -> {
                            // The only differences from the exit branch are the prompt text and
                            // passing true instead of false.
                            GroupMembersActivity.deleteMember(activity, true, groupMembersBean.getUid());
                        }).
                        show();
            } break;
        }
    }
}
