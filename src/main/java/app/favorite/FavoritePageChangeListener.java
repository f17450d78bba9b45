/*
 * Keeps MyFavoriteActivity in step with its ViewPager. While a page scrolls and when a page is
 * selected, it calls setScreenLocked(true) for page 0 and setScreenLocked(false) for every other
 * page. Selecting a page also records the new tab index and redraws the tabs.
 */
package app.favorite;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.mine.favorite.MyFavoriteActivity;

public class FavoritePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyFavoriteActivity activity;

    public FavoritePageChangeListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0){
            activity.setScreenLocked(true);
        }else {
            activity.setScreenLocked(false);
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.setScreenLocked(true);
        } else {
            activity.setScreenLocked(false);
        }
        MyFavoriteActivity.setSelectedTab(activity, position);
        MyFavoriteActivity.refreshTabs(activity);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
