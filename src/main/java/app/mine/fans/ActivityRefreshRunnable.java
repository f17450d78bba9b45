/*
 * Runnable that, when run, calls UserInfoActivity.startLoadProvinces for the activity it was built
 * with.
 */
package app.mine.fans;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class ActivityRefreshRunnable implements Runnable {
    public final UserInfoActivity activity;

    public ActivityRefreshRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoActivity.startLoadProvinces(this.activity);
    }
}
