/*
 * Saves the group's notification on/off choice in app settings, keyed by group id, whenever the
 * user toggles the switch.
 */
package app.groupmessage;

import android.widget.CompoundButton;

import com.peltemex.ds.groupmessage.GroupDetailActivity;

import app.util2.AppSettings;

public class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupDetailActivity activity;

    public NotifySwitchListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses count, so setChecked calls from code do not rewrite the setting.
        if (!buttonView.isPressed()) {
            return;
        }
        AppSettings.setGroupNotify(activity.getApplicationContext(), GroupDetailActivity.getGroupId(activity), isChecked);
    }
}
