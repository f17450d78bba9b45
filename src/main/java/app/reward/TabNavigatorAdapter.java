/*
 * Supplies MagicIndicator's CommonNavigator with one TabTitleView per title and no indicator. Each
 * title view reads its paddings back from this adapter's fields, and each gets a TabClickListener
 * holding its index, which links taps to RewardFragmentNew's pager.
 */
package app.reward;

import android.content.Context;
import android.view.Gravity;

import com.peltemex.ds.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public final RewardFragmentNew fragment;
    public final List titles;
    public final int horizontalPadding;
    public final int selectedPadding;
    public final int normalPadding;

    public TabNavigatorAdapter(RewardFragmentNew fragment, List titles, int horizontalPadding, int selectedPadding, int normalPadding) {
        this.fragment = fragment;
        this.titles = titles;
        this.horizontalPadding = horizontalPadding;
        this.selectedPadding = selectedPadding;
        this.normalPadding = normalPadding;
    }

    @Override
    public int getCount() {
        // The tab count follows titles.size().
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Built with the fragment's activity as its Context, not with the context argument.
        TabTitleView titleView = new TabTitleView(this, fragment.getActivity());
        // White is set once here, and TabTitleView's selection overrides change only size and
        // padding.
        titleView.setTextColor(fragment.getResources().getColor(R.color.mainWhite));
        // Each title element must be a CharSequence, or this cast throws.
        titleView.setText((CharSequence) titles.get(index));
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setIncludeFontPadding(false);
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With no indicator, the selected tab shows only through TabTitleView's text size and
        // padding.
        return null;
    }
}
