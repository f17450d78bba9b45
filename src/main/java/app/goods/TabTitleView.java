package app.goods;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager tab title whose size and bottom padding change with selection. The paddings come from the
 * adapter.
 */
public class TabTitleView extends SimplePagerTitleView {
    public final GoodsTabAdapter adapter;

    public TabTitleView(GoodsTabAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Unselected tabs get 14dip text with the larger bottom padding. The selected tab gets
        // 24dip text with the smaller one.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        setPadding(adapter.sidePadding, 0, adapter.sidePadding, adapter.selectedBottomPadding);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        setPadding(adapter.sidePadding, 0, adapter.sidePadding, adapter.normalBottomPadding);
    }
}
