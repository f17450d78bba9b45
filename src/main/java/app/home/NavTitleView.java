/*
 * Tab title that grows to 24 dip text when selected and shrinks to 14 dip otherwise, taking its
 * paddings from TabNavAdapter.
 */
package app.home;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NavTitleView extends SimplePagerTitleView {
    public final TabNavAdapter adapter;

    public NavTitleView(TabNavAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        // The selected bottom padding is the smaller one (6 dp against 8 dp, as set up in
        // ImFragment), so the larger text sits slightly lower.
        setPadding(adapter.horizontalPadding, 0, adapter.horizontalPadding, adapter.selectedBottomPadding);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setPadding(adapter.horizontalPadding, 0, adapter.horizontalPadding, adapter.normalBottomPadding);
    }
}
