/*
 * On each change, turns the switch's checked state into "1" or "0" and passes it to
 * UserInfoActivity.startUpdateBirthday.
 */
package app.mine.fans;

import android.widget.CompoundButton;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UserInfoActivity activity;

    public SwitchCheckListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserInfoActivity.startUpdateBirthday(this.activity, isChecked ? "1" : "0");
    }
}
