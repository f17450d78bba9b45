/*
 * Marks the selected tab by size alone: a selected title is 24 sp with selectedPadding below it,
 * and the others are 14 sp with normalPadding. Both states use horizontalPadding on each side, so
 * with RewardFragmentNew's values the space below is 6 dp when selected and 8 dp otherwise.
 */
package app.reward;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTitleView extends SimplePagerTitleView {
    public final TabNavigatorAdapter navigator;

    public TabTitleView(TabNavigatorAdapter navigator, Context context) {
        super(context);
        this.navigator = navigator;
    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setPadding(navigator.horizontalPadding, 0, navigator.horizontalPadding, navigator.normalPadding);
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setPadding(navigator.horizontalPadding, 0, navigator.horizontalPadding, navigator.selectedPadding);
    }
}
