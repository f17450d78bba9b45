/*
 * Mirrors the ViewPager's selected page into RewardFragment and then has the fragment refresh its
 * tabs.
 */
package app.reward;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected(position) acts. The scroll and state callbacks do nothing.
 */
public class RewardPageChangeListener implements ViewPager.OnPageChangeListener {
	public final RewardFragment fragment;

	public RewardPageChangeListener(RewardFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The position is stored before refreshTabs runs, so the refresh happens with the new
		// position already in the fragment.
		RewardFragment.setCurrentTab(fragment, position);
		RewardFragment.refreshTabs(fragment);
	}
}
