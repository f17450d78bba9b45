/*
 * Pull-to-refresh listener for HomeFragment: a completed pull starts the shoot animation and
 * reloads through loadData(true), and the pull distance drives the animation's progress.
 */
package app.home;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class HomeRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.shootView.start();
        fragment.loadData(true);
    }

    @Override
    public void onPulling(int i) {
        // Progress starts after 30% of the header height. For a 100 px header pulled 65 px, this
        // gives (0.65 - 0.3) / 0.7 = 0.5.
        float alpha = (((float) i / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height)) - 0.3F) / 0.7F;
        fragment.shootView.setProgress(0, alpha);
    }

    @Override
    public void onRefreshStateChanged(boolean b) {
    }
}
