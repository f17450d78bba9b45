/*
 * Shows three task lists in a ViewPager under a MagicIndicator tab bar titled 发现, 最新 and 收藏.
 * setupIndicator builds the titles through TabNavigatorAdapter, and setupPager adds the pages and
 * binds the bar to the pager so both follow the same page. TabClickListener reaches the pager
 * through getViewPager, and onFragmentReady passes the ready signal on to whichever list is
 * showing.
 */
package app.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;

import com.gyf.immersionbar.ImmersionBar;

import app.mine.fans.TabPagerAdapter;
import app.base.BaseFragment;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class RewardFragmentNew extends BaseFragment {
    public View statusBar;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public TabPagerAdapter pagerAdapter;

    public TaskListFragment favFragment;
    public TaskListFragment latestFragment;
    public TaskListFragment randFragment;

    private void setupIndicator() {
        List list = new ArrayList<String>();
        list.add("发现");
        list.add("最新");
        list.add("收藏");
        // These dp sizes are turned into pixels: 10 dp on each side of a title, 8 dp of bottom
        // padding when a tab is not selected and 6 dp when it is.
        int horizontalPadding = DensityUtils.dp2px(getAppContext(), 10);
        int normalPadding = DensityUtils.dp2px(getAppContext(), 8);
        int selectedPadding = DensityUtils.dp2px(getAppContext(), 6);

        CommonNavigator navigator = new CommonNavigator(getContext());
        // With adjust mode off, each title keeps its own width instead of the bar being split
        // evenly.
        navigator.setAdjustMode(false);
        // The argument order puts selectedPadding before normalPadding, to match the constructor.
        navigator.setAdapter(new TabNavigatorAdapter(this, list, horizontalPadding, selectedPadding, normalPadding));
        magicIndicator.setNavigator(navigator);
    }

    private void setupPager() {
        // 初始化列表数据
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        randFragment = new TaskListFragment("1");
        fragments.add(randFragment);
        latestFragment = new TaskListFragment("2");
        fragments.add(latestFragment);
        favFragment = new TaskListFragment("3");
        fragments.add(favFragment);
        // Page order follows the titles: type "1" sits under 发现, "2" under 最新 and "3" under 收藏.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both other pages, so none of the three lists is torn down when it is
        // off screen.
        viewPager.setOffscreenPageLimit(3);
        // Binding makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment, container, false);
        statusBar = view.findViewById(R.id.status_bar);
        viewPager = view.findViewById(R.id.viewpager);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        // Search goes through SearchClickListener, which checks member access before opening the
        // search screen.
        view.findViewById(R.id.title_search).setOnClickListener(new SearchClickListener(this));
        setupIndicator();
        setupPager();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, new View[]{statusBar});
    }

    /**
     * Lets TabClickListener read and change the current page.
     */
    public static ViewPager getViewPager(RewardFragmentNew fragment) {
        return fragment.viewPager;
    }

    @Override
    public void onFragmentReady() {
        // Forwards the ready signal only to the page now shown, not to the pages kept off screen.
        pagerAdapter.getItem(viewPager.getCurrentItem()).onFragmentReady();
    }
}
