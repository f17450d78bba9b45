package app.mine.fans;

import android.view.ViewGroup;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.util2.DensityUtils;

import d.u.a.a.a.RefreshFooter;
import d.u.a.a.a.RefreshHeader;
import d.u.a.a.a.RefreshLayout;
import d.u.a.a.b.RefreshState;
import d.u.a.a.g.OnMultiPurposeListener;

/**
 * Listener on the refresh layout: pulling the header stretches the profile header view, and a
 * refresh reloads the user info and the page data.
 */
public class ProfileRefreshListener implements OnMultiPurposeListener {

    public final PersonalCenterNewActivity activity;

    public ProfileRefreshListener(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        ViewGroup.LayoutParams layoutParams = PersonalCenterNewActivity.getHeaderView(activity).getLayoutParams();
        // The header is 200dp tall at rest and grows by the pull offset; for example, on a 3x
        // screen with offset 90 it becomes 600 + 90 = 690 px.
        layoutParams.height = DensityUtils.dp2px(activity.getApplicationContext(), 200.0F) + offset;
        PersonalCenterNewActivity.getHeaderView(activity).setLayoutParams(layoutParams);
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void a(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void b(RefreshHeader header, int headerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void a(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void b(RefreshFooter footer, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onStateChanged(@a.b.NonNull RefreshLayout refreshLayout, @a.b.NonNull RefreshState oldState, @a.b.NonNull RefreshState newState) {

    }

    @Override
    public void b(@a.b.NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void a(@a.b.NonNull RefreshLayout refreshlayout) {
        // The user info is requested before the page data; the two requests are independent.
        PersonalCenterNewActivity.loadUserInfo(activity);
        PersonalCenterNewActivity.loadData(activity);
    }
}
