/*
 * Switches ImFragment's pager to the tapped tab. If that tab is already showing, it calls the
 * fragment's onFragmentReady instead, which ImFragment forwards to the current page.
 */
package app.home;

import android.view.View;

public class TabNavClickListener implements View.OnClickListener {
    public final TabNavAdapter adapter;
    public final int index;

    public TabNavClickListener(TabNavAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (ImFragment.getViewPager(adapter.fragment).getCurrentItem() == index) {
            adapter.fragment.onFragmentReady();
        }else{
            ImFragment.getViewPager(adapter.fragment).setCurrentItem(index);

        }
    }
}
