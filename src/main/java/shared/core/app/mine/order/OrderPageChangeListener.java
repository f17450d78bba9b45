package shared.core.app.mine.order;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.mine.order.MyOrderActivity;

/**
 * Keeps the order tabs in step with the pager; slide-back stays on only on the first page.
 */
public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MyOrderActivity activity;

    public OrderPageChangeListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Here position is the page at the left of the scroll, so slide-back stays on while any
        // part of the first page shows.
        activity.setUnlocked(position == 0);
    }

    @Override
    public void onPageSelected(int position) {
        activity.setUnlocked(position == 0);
        // The tab is set before refreshTabs, so the refresh sees the new position.
        MyOrderActivity.setCurrentTab(activity, position);
        MyOrderActivity.refreshTabs(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
