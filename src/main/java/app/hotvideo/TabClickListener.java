/*
 * Handles a tab tap. A tap on the page already showing asks the host fragment to signal that page
 * as ready; otherwise the pager moves to the tapped page.
 */
package app.hotvideo;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final int index;
    public final TabAdapter adapter;

    public TabClickListener(TabAdapter adapter, int index) {
        this.adapter=adapter;
        this.index=index;
    }

    @Override
    public void onClick(View view) {
        if (HomeTabFragment.getViewPager(adapter.fragment).getCurrentItem() == index) {
            adapter.fragment.onFragmentReady();
        } else {
            HomeTabFragment.getViewPager(adapter.fragment).setCurrentItem(index);
        }
    }
}
