/*
 * Page events that a paging layout manager reports: release, load and select.
 */
package app.player;

public interface ViewPagerCallback {

  void onPageRelease();

  void onPageLoaded(int position, boolean past);

  void onPageSelected(boolean past, int position);
}
