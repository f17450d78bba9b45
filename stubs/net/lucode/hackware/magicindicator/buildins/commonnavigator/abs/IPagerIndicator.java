// A small replacement of MagicIndicator (net.lucode.hackware.magicindicator), written for this app:
// the optional mark drawn under the tabs (a View); it gets the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Lacks onPageScrollStateChanged and onPositionDataProvide, unlike MagicIndicator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
