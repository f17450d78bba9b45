/*
 * Supplies MagicIndicator's CommonNavigator with one title view per ImFragment tab. Each view is
 * styled, sized by NavTitleView and wired to a TabNavClickListener holding its index; no indicator
 * line is drawn.
 */
package app.home;

import android.content.Context;
import android.view.Gravity;

import com.peltemex.ds.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabNavAdapter extends CommonNavigatorAdapter {

    public final ImFragment fragment;
    /**
     * Raw list of tab titles; getTitleView casts each element to CharSequence.
     */
    public final List titles;
    public final int horizontalPadding;
    public final int selectedBottomPadding;
    public final int normalBottomPadding;

    public TabNavAdapter(ImFragment imFragment, List titles, int horizontalPadding, int selectedBottomPadding, int normalBottomPadding) {
        fragment = imFragment;
        this.titles = titles;
        this.horizontalPadding = horizontalPadding;
        this.selectedBottomPadding = selectedBottomPadding;
        this.normalBottomPadding = normalBottomPadding;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Built with the fragment's activity rather than the context parameter. Bottom gravity
        // without font padding keeps the 24 and 14 dip titles aligned along the bottom.
        NavTitleView titleView = new NavTitleView(TabNavAdapter.this,fragment.getActivity());
        titleView.setTextColor(fragment.getResources().getColor(R.color.mainWhite));
        titleView.setText((CharSequence) titles.get(index));
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setIncludeFontPadding(false);
        titleView.setOnClickListener(new TabNavClickListener(TabNavAdapter.this,index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator line, so only title size and
        // padding mark the selected tab.
        return null;
    }
}
