/*
 * Links pull-to-refresh on the agent center screen to that screen's activity. A refresh asks the
 * activity to reload its account info. While the header is being dragged, a blue background view
 * is stretched to follow the pull. The footer, load-more, finish, release, animator and state
 * callbacks are left empty, so only onRefresh and onHeaderMoving do anything.
 */
package app.mine.agent;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import com.peltemex.ds.mine.agent.AgentCenterActivity;

import app.util2.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Holds the activity it acts on; one listener serves one AgentCenterActivity.
 */
public class AgentCenterRefreshListener implements OnMultiPurposeListener {

    public final AgentCenterActivity activity;

    public AgentCenterRefreshListener(AgentCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadAccountInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int moveYDistance, int headerHeight, int maxDragHeight) {
        ViewGroup.LayoutParams params = AgentCenterActivity.getBlueBack(activity).getLayoutParams();
        int height = DensityUtils.dp2px(activity.getApplicationContext(), 220.0F);
        params.height = height + moveYDistance;
        AgentCenterActivity.getBlueBack(activity).setLayoutParams(params);
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean isDragging) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int moveYDistance, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean isDragging) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

}
