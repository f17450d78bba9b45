/*
 * Serves a list of fragments to a ViewPager: the page count is the list size, and page i is
 * element i.
 */
package app.reward;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public ArrayList<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<BaseFragment> frags) {
        super(fm);
        // The list is kept by reference, so the caller's later changes to it show here.
        fragments = frags;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseFragment getItem(int i) {
        return fragments.get(i);
    }
}
