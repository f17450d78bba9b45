package app.mine.wallet;

import android.view.ViewGroup;

import com.peltemex.ds.mine.wallet.WalletActivity;

import a.b.H;
import app.util2.DensityUtils;
import d.u.a.a.a.f_2;
import d.u.a.a.a.g_2;
import d.u.a.a.a.j_2;
import d.u.a.a.b.b_2;
import d.u.a.a.g.c_2;

/**
 * Refresh callbacks for the wallet screen. Only two of them do any work; the rest are empty.
 */
public class WalletRefreshListener implements c_2 {

    public final WalletActivity activity;

    public WalletRefreshListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@H j_2 refreshLayout) {
        // Pulling to refresh reloads the wallet info.
        activity.loadWalletInfo();
    }

    @Override
    public void b(@H j_2 refreshLayout) {
    }

    @Override
    public void a(@H j_2 refreshLayout, @H b_2 oldState,
            @H b_2 newState) {
    }

    @Override
    public void a(g_2 header, int headerHeight,
            int extendHeight) {
    }

    @Override
    public void a(g_2 header, boolean isDragging, float percent,
            int offset,
            int headerHeight, int extendHeight) {
        // This keeps the blue background in step with the header pull distance.
        ViewGroup.LayoutParams layoutParams = WalletActivity.getBlueBackView(activity)
                .getLayoutParams();
        // The height is the 220dp base plus the pull offset in pixels. At density 3 with a 40px
        // offset that is 660 + 40 = 700px.
        layoutParams.height = DensityUtils.dp2px(activity.getApplicationContext(), 220.0F) + offset;
        WalletActivity.getBlueBackView(activity)
                .setLayoutParams(layoutParams);
    }

    @Override
    public void b(g_2 header, int headerHeight, int extendHeight) {
    }

    @Override
    public void a(g_2 header, boolean success) {
    }

    @Override
    public void a(f_2 footer, int footerHeight,
            int extendHeight) {
    }

    @Override
    public void a(f_2 footer, boolean isDragging, float percent,
            int offset,
            int footerHeight, int extendHeight) {
    }

    @Override
    public void b(f_2 footer, int footerHeight, int extendHeight) {
    }

    @Override
    public void a(f_2 footer, boolean success) {
    }
}
