/*
 * Reacts to the user toggling a group setting switch on the detail screen, passing "1" or "0" to
 * GroupDetailActivity once login access is confirmed.
 */
package app.groupmessage;

import android.widget.CompoundButton;

import com.peltemex.ds.groupmessage.GroupDetailActivity;

import app.util2.AppUtils;

public class GroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupDetailActivity activity;

    public GroupSwitchListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes not made by a press, including the revert below, so setChecked calls
        // from code never trigger an update.
        if (!buttonView.isPressed()) {
            return;
        }

        if (!AppUtils.checkMemberAccess(activity, "请登录", 0)) {
            // Puts the switch back to its previous state when access is refused.
            GroupDetailActivity.getGroupSwitch(activity).setChecked(!isChecked);
            return;
        }

        GroupDetailActivity.updateGroupSwitch(activity, isChecked ? "1" : "0");
    }
}
