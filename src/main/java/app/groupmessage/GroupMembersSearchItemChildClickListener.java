/*
 * Handles taps inside a row of the member search results the same way the members list does. A row
 * tap opens the member's profile, while exit and remove each show a confirmation dialog whose
 * confirm button calls the search activity's deleteMember. Any view id other than the three cases
 * does nothing.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupMembersBean;
import com.peltemex.ds.groupmessage.GroupMembersSearchActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.dialog.TwoButtonDialog;

public class GroupMembersSearchItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener
{
    public final GroupMembersSearchActivity activity;

    public GroupMembersSearchItemChildClickListener(GroupMembersSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The bean is read at the tapped position before the switch, so each branch acts on that
        // row.
        GroupMembersBean groupMembersBean = (GroupMembersBean) adapter.getItem(position);
        switch (view.getId())
        {
            case R.id.item:
            {
                PersonalCenterNewActivity.start(activity, groupMembersBean.getUid());
            } break;

            case R.id.exit:
            {
                // A fresh dialog replaces the one held by the search activity on every tap, then
                // is configured and shown through its getter.
                GroupMembersSearchActivity.setConfirmDialog(activity, new TwoButtonDialog(activity));
                GroupMembersSearchActivity.getConfirmDialog(activity).setTitleText("提示").
                        setMessageText("确认退出？").
                        setOkText("确认").
                        setCancelText("取消").
                        setOkListener(v -> {
                            // The lambda captures the tapped bean, so confirming sends that row's
                            // uid even if the results change while the dialog is open.
                            GroupMembersSearchActivity.deleteMember(activity, false, groupMembersBean.getUid());
                        }).
                        show();
            } break;

            case R.id.remove:
            {
                GroupMembersSearchActivity.setConfirmDialog(activity, new TwoButtonDialog(activity));
                GroupMembersSearchActivity.getConfirmDialog(activity).setTitleText("提示").
                        setMessageText("确认移除？").
                        setOkText("确认").
                        setCancelText("取消").
                        setOkListener(v -> {
                            // Same flow as exit but with the removal prompt; true is passed where
                            // exit passes false.
                            GroupMembersSearchActivity.deleteMember(activity, true, groupMembersBean.getUid());
                        }).
                        show();
            } break;
        }
    }
}
