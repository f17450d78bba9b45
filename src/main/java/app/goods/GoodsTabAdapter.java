/*
 * Supplies the strip's tab titles: one TabTitleView for each entry in titles. Each view holds this
 * adapter so it can read the shared paddings on selection and deselection, and each is wired to a
 * TabClickListener for its index.
 */
package app.goods;

import android.content.Context;
import android.view.Gravity;

import com.peltemex.ds.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class GoodsTabAdapter extends CommonNavigatorAdapter {
    public final GoodsMainFragment fragment;
    public final List titles;
    public final int sidePadding;
    public final int normalBottomPadding;
    public final int selectedBottomPadding;

    public GoodsTabAdapter(final GoodsMainFragment fragment, List titles, final int sidePadding, final int normalBottomPadding, final int selectedBottomPadding) {
        this.fragment = fragment;
        this.titles = titles;
        this.sidePadding = sidePadding;
        this.normalBottomPadding = normalBottomPadding;
        this.selectedBottomPadding = selectedBottomPadding;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TabTitleView tabTitleView = new TabTitleView(this, fragment.getContext());
        tabTitleView.setTextColor(fragment.getResources().getColor(R.color.mainWhite));
        tabTitleView.setText((CharSequence) titles.get(index));
        // With gravity at the bottom and font padding off, the bottom padding that TabTitleView
        // sets decides the text's vertical position.
        tabTitleView.setGravity(Gravity.BOTTOM);
        tabTitleView.setIncludeFontPadding(false);
        tabTitleView.setOnClickListener(new TabClickListener(this, index));
        return tabTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is returned, so selection shows only through the title's text size and
        // padding.
        return null;
    }
}
