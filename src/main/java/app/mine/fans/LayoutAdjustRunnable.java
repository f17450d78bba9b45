package app.mine.fans;

import android.view.ViewGroup;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class LayoutAdjustRunnable implements Runnable {

    public final PersonalCenterNewActivity activity;

    public LayoutAdjustRunnable(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int rootHeight = PersonalCenterNewActivity.getRootView(activity).getMeasuredHeight();
        // For example, a 1920 px root and a 168 px top bar give a content height of 1752 px.
        int tabTopMargin = rootHeight - PersonalCenterNewActivity.getTopBarHeight(activity);
        ViewGroup.LayoutParams layoutParams = PersonalCenterNewActivity.getContentView(activity).getLayoutParams();
        layoutParams.height = tabTopMargin;
        PersonalCenterNewActivity.getContentView(activity).setLayoutParams(layoutParams);
        PersonalCenterNewActivity.getBottomView(activity).invalidate();
    }
}
