package app.group.callback;

import android.widget.CompoundButton;

import com.peltemex.ds.mine.group.NewGroupActivity;

/**
 * Saves the "allow others to upload videos" switch of an edited group.
 */
public class TopCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept so the listener can reach the screen whose group state it saves.
     */
    public final NewGroupActivity activity;

    public TopCheckListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        NewGroupActivity.refreshTopState(this.activity, isChecked);
    }
}
