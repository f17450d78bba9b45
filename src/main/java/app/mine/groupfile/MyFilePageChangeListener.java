/*
 * Keeps MyFileActivity in step with its ViewPager: the screen lock is on only while page 0 is
 * current or is the left page of a scroll. Each selection stores the new tab index and then
 * refreshes the tabs.
 */
package app.mine.groupfile;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.mine.file.MyFileActivity;

public class MyFilePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyFileActivity activity;

    public MyFilePageChangeListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left visible page here, so dragging from page 0 toward 1 keeps
        // position 0 and the lock on.
        if (position == 0) {
            activity.setScreenLocked(true);
        } else {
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
        // The index is stored before refreshTabs is called.
        MyFileActivity.setSelectedTab(activity, position);
        MyFileActivity.refreshTabs(activity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
