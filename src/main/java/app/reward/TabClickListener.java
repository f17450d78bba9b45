/*
 * Handles a tap on one tab title of RewardFragmentNew: a tap on another tab moves the pager to
 * index, while a tap on the tab already showing calls the fragment's onFragmentReady instead.
 */
package app.reward;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter navigator;
    public final int index;

    public TabClickListener(TabNavigatorAdapter navigator, int index) {
        this.navigator = navigator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (RewardFragmentNew.getViewPager(navigator.fragment).getCurrentItem() == index) {
            navigator.fragment.onFragmentReady();
        } else {
            RewardFragmentNew.getViewPager(navigator.fragment).setCurrentItem(index);
        }
    }
}
