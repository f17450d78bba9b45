/*
 * Keeps MyGoodsActivity in step with its ViewPager. Sliding is enabled only while the first page
 * is in view, and each selected page is stored as the selected tab before the tabs are refreshed.
 */
package app.goods.listener;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.mine.goods.MyGoodsActivity;

public class MyGoodsPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MyGoodsActivity activity;

    public MyGoodsPageChangeListener(MyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Position here is the leftmost visible page, so sliding stays on for any scroll while
        // page 0 is still partly on screen.
        if (i == 0) {
            activity.setSlideEnabled(true);
        } else {
            activity.setSlideEnabled(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            activity.setSlideEnabled(true);
        } else {
            activity.setSlideEnabled(false);
        }
        MyGoodsActivity.setSelectedTab(activity, i);
        MyGoodsActivity.refreshTabs(activity);
    }
}
