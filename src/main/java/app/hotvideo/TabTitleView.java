/*
 * Tab title that switches to 24dp text with 6dp bottom padding when selected. When deselected it
 * returns to 14dp text with 8dp bottom padding. Both states keep the adapter's horizontal padding
 * on each side.
 */
package app.hotvideo;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTitleView extends SimplePagerTitleView {
    public final TabAdapter adapter;

    public TabTitleView(TabAdapter adapter, Context context) {
        super(context);
        this.adapter=adapter;

    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        setPadding(adapter.horizontalPadding, 0, adapter.horizontalPadding, adapter.normalPadding);
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        setPadding(adapter.horizontalPadding, 0, adapter.horizontalPadding, adapter.selectedPadding);
    }
}
