/*
 * Builds the bottom tab bar for MainActivity, creating one title view for each entry in titles
 * from the main_bottom_item layout with an icon and a label. Each tab gets a TitleStyleListener,
 * which recolours the icon and label when the tab is selected or deselected, and a
 * TabClickListener, which moves the activity's ViewPager to that tab. Both colours are read once
 * here, and the listeners read them back through this adapter.
 */
package app.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.home.MainActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainTabAdapter extends CommonNavigatorAdapter {


    public final MainActivity activity;
    public final List titles;
    public int selectedColor;
    public int normalColor;

    public MainTabAdapter(MainActivity activity, List titles) {
        this.activity = activity;
        this.titles = titles;
        selectedColor=activity.getResources().getColor(R.color.mainBlue);
        normalColor=activity.getResources().getColor(R.color.mainTabGray);

    }


    @Override
    public int getCount() {
        // A null titles list yields zero tabs instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(activity);

        titleView.setContentView(R.layout.main_bottom_item);

        ImageView imgIcon = titleView.findViewById(R.id.title_img);
        imgIcon.setImageResource(R.mipmap.ic_launcher);

        TextView tvLabel = titleView
                .findViewById(R.id.title_text);
        // Each entry is cast to CharSequence, so an entry of any other type throws
        // ClassCastException here.
        tvLabel.setText((CharSequence) titles.get(index));

        // The listener keeps these two views so it can restyle them when this tab's selection
        // state changes.
        titleView.setOnPagerTitleChangeListener(new TitleStyleListener(this, imgIcon, tvLabel));

        titleView.setOnClickListener(new TabClickListener(this, index));

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn under the tabs.
        return null;
    }
}
