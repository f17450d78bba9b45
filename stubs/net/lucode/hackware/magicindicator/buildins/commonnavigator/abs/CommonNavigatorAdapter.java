// A small replacement of MagicIndicator (net.lucode.hackware.magicindicator), written for this app:
// supplies a CommonNavigator with its tab count, one title view per tab and an optional indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike MagicIndicator's adapter, this one has no notifyDataSetChanged or data set observers.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
