/*
 * Supplies the tab strip with one title view per entry in titles. Each view is white,
 * bottom-aligned and wired to switch the pager to its own index. The padding values are held here
 * for TabTitleView, which reads them on every select and deselect.
 */
package app.hotvideo;

import android.content.Context;
import android.view.Gravity;

import com.peltemex.ds.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabAdapter extends CommonNavigatorAdapter {

    public final int horizontalPadding;
    public final int selectedPadding;
    public final int normalPadding;
    public final HomeTabFragment fragment;
    /**
     * Raw list of title strings; its order defines the tab order and has to match the order of the
     * pager's pages.
     */
    public final List titles;

    public TabAdapter(HomeTabFragment fragment, List titles, int horizontalPadding, int selectedPadding, int normalPadding) {
        this.fragment = fragment;
        this.titles = titles;
        this.horizontalPadding = horizontalPadding;
        this.selectedPadding = selectedPadding;
        this.normalPadding = normalPadding;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Built from the host fragment's activity rather than from the context argument.
        TabTitleView titleView = new TabTitleView(this, fragment.getActivity());

        titleView.setTextColor(fragment.getResources().getColor(R.color.mainWhite));
        titleView.setText((CharSequence) titles.get(index));
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setIncludeFontPadding(false);

        // Each listener keeps its own index, so a click maps to the page at the same position.
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is drawn; the selected tab is marked only by TabTitleView's larger text and
        // smaller bottom padding.
        return null;
    }
}
