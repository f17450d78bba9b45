/*
 * Hosts the three goods tabs: a MagicIndicator title strip over a ViewPager of RecommendFragment,
 * NewestFragment and FavoriteGoodsFragment, plus a search entry and a status-bar spacer.
 * onCreateView finds the views, builds the indicator and the pager, then binds them so swipes and
 * tab taps stay in step. Tab titles and fragments line up by index, so adding or reordering a tab
 * means changing both setupIndicator and setupPager. Repeat taps on the current tab come back to
 * onFragmentReady, which forwards to the visible list.
 */
package app.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;

import app.base.BaseFragment;
import app.home.FragmentListAdapter;
import app.home.HomeFragment;
import app.util2.DensityUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class GoodsMainFragment extends BaseFragment {
    public View statusBarView;
    public View rootView;
    public FavoriteGoodsFragment favoriteFragment;
    public RecommendFragment recommendFragment;
    public NewestFragment newestFragment;
    public HomeFragment statusHelper;
    public ViewPager viewPager;
    public FragmentListAdapter pagerAdapter;
    public MagicIndicator indicator;
    public View searchView;

    private void setupIndicator() {
        List titles = new ArrayList();
        titles.add("发现");
        titles.add("最新");
        titles.add("收藏");

        // Converted from dp to pixels once here and shared by every tab title through
        // GoodsTabAdapter.
        int sidePadding = DensityUtils.dp2px(getAppContext(), 10.0F);
        int selectedBottomPadding = DensityUtils.dp2px(getAppContext(), 8.0F);
        int normalBottomPadding = DensityUtils.dp2px(getAppContext(), 6.0F);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs take their own width instead of being stretched to fill the
        // strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new GoodsTabAdapter(this, titles,sidePadding,normalBottomPadding,selectedBottomPadding));
        indicator.setNavigator(commonNavigator);
    }

    private void setupPager() {
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();


        recommendFragment = new RecommendFragment();
        fragmentList.add(recommendFragment);

        newestFragment = new NewestFragment();
        fragmentList.add(newestFragment);


        favoriteFragment = new FavoriteGoodsFragment();
        fragmentList.add(favoriteFragment);

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every tab's fragment alive, so switching tabs does
        // not rebuild a list and fetch its first page again.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setCurrentItem(0);
    }


    /**
     * Static accessor that TabClickListener uses to reach the pager through the adapter's
     * fragment.
     */
    public static ViewPager getViewPager(GoodsMainFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public void onFragmentReady() {
        pagerAdapter.getItem(viewPager.getCurrentItem()).onFragmentReady();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_main_fragment, container, false);
        statusBarView = view.findViewById(R.id.status_bar);
        viewPager = view.findViewById(R.id.good_viewpager);
        indicator = view.findViewById(R.id.good_magic_indicator);
        searchView = view.findViewById(R.id.search);
        // setupPager binds the indicator and pager found above, so both lookups must come before
        // these calls.
        setupIndicator();
        setupPager();

        rootView = view;
        initStatusBar(true);
        searchView.setOnClickListener(new SearchClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(this, statusBarView);
    }
}
