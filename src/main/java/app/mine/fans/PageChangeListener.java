package app.mine.fans;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PersonalCenterNewActivity activity;

    public PageChangeListener(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before callUpdateTabs, so the tab refresh sees the new page.
        PersonalCenterNewActivity.setCurrentTab(activity, position);
        PersonalCenterNewActivity.callUpdateTabs(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
