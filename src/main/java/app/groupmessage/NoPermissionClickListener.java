package app.groupmessage;

import android.view.View;

/**
 * Takes the taps on the no-permission layout, so they don't reach the list under it.
 */
public class NoPermissionClickListener implements View.OnClickListener {
    public final GroupSessionFragment fragment;

    public NoPermissionClickListener(GroupSessionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing; setting a listener makes the view clickable, which keeps taps from the list
     * below.
     */
    @Override
    public void onClick(View v) {
    }
}
