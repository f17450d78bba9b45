package app.login;

import android.widget.CompoundButton;

import com.peltemex.ds.login.BaseLoginActivity;

/**
 * Ticking or unticking the agreement enables or disables the submit button.
 */
public class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseLoginActivity activity;

    public AgreeCheckListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored; refreshSubmitState reads the current state from the activity.
        BaseLoginActivity.refreshSubmitState(activity);
    }
}
