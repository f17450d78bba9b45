/*
 * Hosts the home screen: a ViewPager of four child pages (random, hot and favourite video lists,
 * then the live page) under a tab strip. onCreateView finds the views, builds the titles and
 * navigator, then creates the pages and binds the strip to the pager, so tab i and page i stay
 * paired. A tap on the current tab, or a ready signal, is forwarded to the visible page's
 * onFragmentReady.
 */
package app.hotvideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;

import com.gyf.immersionbar.ImmersionBar;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.base.BaseFragment;
import app.home.FragmentListAdapter;
import app.home.HomeFragment;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Home screen holding three video tabs and the live page (HomeFragment) in a ViewPager, with a magic indicator above it.
 */
public class HomeTabFragment extends BaseFragment {
    public View rootView;
    public HomeFragment tabController;

    public View statusBarView;

    public ViewPager viewPager;
    public HotVideoFragment hotFragment;
    public RandomVideoFragment randomFragment;
    public FavVideoFragment favFragment;
    public FragmentListAdapter pagerAdapter;
    public MagicIndicator magicIndicator;

    /**
     * The order of the titles must match the order of the fragments in initPager: random, hot,
     * fav, live.
     */
    private void initIndicator(){

        List titles = new ArrayList<String>();

        titles.add("发现");
        titles.add("最新");
        titles.add("收藏");
        titles.add("直播");

        // Horizontal padding for every title, plus bottom padding for unselected (8dp) and
        // selected (6dp) titles; TabTitleView switches between the last two.
        int padding = DensityUtils.dp2px(getAppContext(), 10.0F);
        int normalPadding = DensityUtils.dp2px(getAppContext(), 8.0F);
        int selectedPadding = DensityUtils.dp2px(getAppContext(), 6.0F);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Titles keep their own widths instead of being stretched to share the bar equally.
        commonNavigator.setAdjustMode(false);

        // Arguments go in the order horizontal, selected, then normal padding, which matches the
        // TabAdapter constructor.
        TabAdapter adapter = new TabAdapter(this, titles, padding, selectedPadding, normalPadding);
        commonNavigator.setAdapter(adapter);

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Static accessor that TabClickListener uses to reach the pager from a tab.
     */
    public static ViewPager getViewPager(HomeTabFragment fragment){
        return fragment.viewPager;
    }

    private void initPager(){
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        randomFragment = new RandomVideoFragment();
        fragments.add(randomFragment);

        hotFragment = new HotVideoFragment();
        fragments.add(hotFragment);

        favFragment = new FavVideoFragment();
        fragments.add(favFragment);

        tabController = new HomeFragment();
        fragments.add(tabController);

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive once created, so switching tabs
        // never destroys a page's view.
        viewPager.setOffscreenPageLimit(3);
        // Binding makes the strip follow swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onFragmentReady() {
        // Passes the signal to whichever page is showing; on a video list page this scrolls the
        // list back to the top when it has items.
        pagerAdapter.getItem(viewPager.getCurrentItem()).onFragmentReady();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.beauty_fragment, container, false);
        statusBarView = v.findViewById(R.id.status_bar);
        viewPager = v.findViewById(R.id.viewpager);
        magicIndicator = v.findViewById(R.id.magic_indicator);

        // initIndicator runs first so the strip already has its navigator when initPager binds it
        // to the pager.
        initIndicator();
        initPager();

        rootView = v;
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Ties the status-bar placeholder view to the immersive status bar handling for this
        // fragment.
        ImmersionBar.setStatusBarView(this, new View[]{statusBarView});
    }
}
