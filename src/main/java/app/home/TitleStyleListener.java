/*
 * Restyles one tab of MainTabAdapter as the selection changes. When the tab is selected it shows
 * the selected icon for that index and tints the icon and label with the adapter's selected
 * colour. When it is deselected it uses the unselected icon and the normal colour.
 */
package app.home;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.home.MainActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TitleStyleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final ImageView icon;
    public final TextView label;
    public final MainTabAdapter adapter;

    public TitleStyleListener(MainTabAdapter mainTabAdapter, ImageView imgIcon,TextView
            tvLabel) {
        adapter=mainTabAdapter;
        icon=imgIcon;
        label=tvLabel;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // index picks from MainActivity's icon arrays, so each array needs at least as many
        // entries as there are titles, or this throws ArrayIndexOutOfBoundsException.
        icon.setImageResource(MainActivity.unselectedTabIcons[index]);
        icon.setImageTintList(ColorStateList.valueOf(adapter.normalColor));
        label.setTextColor(adapter.normalColor);
    }
    @Override
    public void onSelected(int index, int totalCount) {
        icon.setImageResource(MainActivity.selectedTabIcons[index]);
        icon.setImageTintList(ColorStateList.valueOf(adapter.selectedColor));
        label.setTextColor(adapter.selectedColor);
    }

    /**
     * The in-between callbacks are left empty, so colours and icons switch at once when selection
     * changes instead of fading during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
