package app.groupmessage;

import android.view.View;

/**
 * The "open permission" button asks for the location permissions again.
 */
public class OpenPermissionClickListener implements View.OnClickListener {
    public final GroupSessionFragment fragment;

    public OpenPermissionClickListener(GroupSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap asks again; nothing here checks whether the permission is already granted.
        GroupSessionFragment.callRequestLocationPermission(fragment);
    }
}
