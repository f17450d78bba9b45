/*
 * Links the pull-to-refresh layout to HotTaskFragment. While the user pulls, shootView's progress
 * follows the pull distance. Once a refresh starts, the animation runs and the tasks are reloaded
 * from the beginning.
 */
package app.home;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class RefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final HotTaskFragment fragment;

    public RefreshListener(HotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.shootView.start();
        fragment.loadTasks(true);
    }

    @Override
    public void onRefreshStateChanged(boolean enable) {
    }

    @Override
    public void onPulling(int distance) {
        float distance1 = Float.valueOf(distance) /
                fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // With header height H, a pull of 0.3H gives 0, a pull of H gives 1, and anything below
        // 0.3H gives a negative value.
        float draw = (distance1 - 0.3f) / 0.7f;
        fragment.shootView.setProgress(0, draw);
    }
}
