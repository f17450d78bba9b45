/*
 * Handles a tab title tap. A tap on the tab already showing goes to
 * GoodsMainFragment.onFragmentReady; any other tap switches the pager to that index.
 */
package app.goods;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final GoodsTabAdapter adapter;
    public final int index;

    public TabClickListener(GoodsTabAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (GoodsMainFragment.getViewPager(adapter.fragment).getCurrentItem() == index)
            adapter.fragment.onFragmentReady();
        else
            GoodsMainFragment.getViewPager(adapter.fragment).setCurrentItem(index);
    }
}
