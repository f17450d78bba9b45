/*
 * Listens for MainActivity's ViewPager page changes but reacts to none of them. All three
 * callbacks are empty, so scrolling and page selection have no side effects here.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.home.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
