/*
 * Listens to the wallet screen's refresh layout. A pull-to-refresh reloads the wallet info, and
 * while the header is dragged the blue background view grows with it. All other events are
 * accepted and ignored.
 */
package app.mine.wallet;

import android.view.ViewGroup;

import com.peltemex.ds.mine.wallet.WalletActivity;

import androidx.annotation.NonNull;
import app.util2.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class WalletRefreshListener implements OnMultiPurposeListener {

    public final WalletActivity activity;

    public WalletRefreshListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // loadWalletInfo starts the reload; ending the refresh animation is left to the code that
        // handles its response.
        activity.loadWalletInfo();
    }

    /**
     * The wallet screen does not load more, so this and the other empty events below do nothing.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
            @NonNull RefreshState newState) {
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight,
            int extendHeight) {
    }

    /**
     * Called while the header moves, so the background height follows the pull frame by frame.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
            int offset,
            int headerHeight, int extendHeight) {
        ViewGroup.LayoutParams layoutParams = WalletActivity.getBlueBackView(activity)
                .getLayoutParams();
        // The new height is the pixel size DensityUtils.dp2px gives for 220 dp plus the header
        // offset: if that is 660 px and the offset is 60, the height becomes 720; when the offset
        // goes back to 0 it returns to 660.
        layoutParams.height = DensityUtils.dp2px(activity.getApplicationContext(), 220.0F) + offset;
        WalletActivity.getBlueBackView(activity)
                .setLayoutParams(layoutParams);
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight,
            int extendHeight) {
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent,
            int offset,
            int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }
}
