package app.mine.fans;

import android.view.ViewGroup;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.util2.DensityUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class ProfileRefreshListener implements OnMultiPurposeListener {

    public final PersonalCenterNewActivity activity;

    public ProfileRefreshListener(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        ViewGroup.LayoutParams layoutParams = PersonalCenterNewActivity.getHeaderLayout(activity).getLayoutParams();
        // The height is recomputed from the base on every call, so it never adds up. At density
        // 3.0, a 60 px pull gives 600 + 60 = 660 px, and an offset of 0 returns it to 600 px.
        layoutParams.height = DensityUtils.dp2px(activity.getApplicationContext(), 200.0F) + offset;
        PersonalCenterNewActivity.getHeaderLayout(activity).setLayoutParams(layoutParams);
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onStateChanged(@androidx.annotation.NonNull RefreshLayout refreshLayout, @androidx.annotation.NonNull RefreshState oldState, @androidx.annotation.NonNull RefreshState newState) {

    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
        // Nothing here finishes the refresh; HomeIndexCallback calls finishRefresh when its
        // request ends.
        PersonalCenterNewActivity.callFetchUserInfo(activity);
        PersonalCenterNewActivity.callUpdateTabs(activity);
    }
}
