package app.reward;

import a.p.a.m_2;
import a.p.a.z;

import app.base.BaseFragment;

import java.util.ArrayList;

/**
 * A pager adapter backed by a fixed list of fragments, so its count is the list size.
 */
public class FragmentListAdapter extends z {

    public ArrayList<BaseFragment> fragments;

    public FragmentListAdapter(m_2 fm, ArrayList<BaseFragment> frags) {
        super(fm);
        fragments = frags;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public BaseFragment c(int i) {
        // The index must be within the list, or get throws.
        return fragments.get(i);
    }
}
