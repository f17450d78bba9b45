package app.reward;

import androidx.viewpager.widget.ViewPager;

/**
 * Only b(position) acts. The scroll and state callbacks do nothing.
 */
public class RewardPageChangeListener implements ViewPager.f_2 {
	public final RewardFragment fragment;

	public RewardPageChangeListener(RewardFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void a(int state) {

	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void b(int position) {
		// Stores the tab before refreshing so the refresh draws the selected one.
		RewardFragment.setCurrentTab(fragment, position);
		RewardFragment.refreshTabs(fragment);
	}
}
