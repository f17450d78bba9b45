/*
 * Supplies a ViewPager with pages taken from a caller-owned list of BaseFragment, one page per
 * list entry, in list order.
 */
package app.home;

import app.base.BaseFragment;

import java.util.ArrayList;

public class FragmentListAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;
    public FragmentListAdapter(androidx.fragment.app.FragmentManager fragmentManager,
                               ArrayList<BaseFragment> fragments) {
        super(fragmentManager);
        // The list is stored by reference, so later changes to it change getCount and getItem.
        this.fragments =fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // position must be within the list, or get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
