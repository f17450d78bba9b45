/*
 * Shows four pages in a ViewPager under a custom header of four tabs, and keeps the two in step
 * through the shared currentTab index, which runs from 0 to 3. A tab click sets currentTab in
 * onTabClick, and a swipe sets it in onPageSelected. Both then call updateTabs, which repaints the
 * header and moves the pager to that index. Tab clicks go through onClick and dispatchClick, which
 * let them on only when AspectHelper.isClickAllowed agrees. onCreateView binds the views before
 * building the pager, so updateTabs always finds them.
 */
package app.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.TaskCategoryBean;

import com.gyf.immersionbar.ImmersionBar;

import app.base.BaseFragment;
import app.home.HotTaskFragment;
import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts a four-tab header over a pager that holds the three task lists and, fourth, the welfare
 * list.
 */
public class RewardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * This view is passed to ImmersionBar in onViewCreated as this fragment's status bar view.
     */
    public View statusBar;

    public View rootView;
    public ViewPager viewPager;

    /**
     * Each tabN goes with tabNText and tabNIndex, and tab N drives pager page N-1.
     */
    public View tab1;
    public View tab2;
    public View tab3;
    public View tab4;
    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;
    public TextView tab4Text;
    public View tab1Index;
    public View tab2Index;
    public View tab3Index;
    public View tab4Index;
    /**
     * Holds the selected tab and pager page, from 0 to 3, and starts at 0, which is the first tab.
     */
    public int currentTab;

    public FragmentListAdapter pagerAdapter;

    /**
     * Page order must match the tabs: index 0 is type "1", 1 is type "2", 2 is type "3" and 3 is
     * the HotTaskFragment.
     */
    public ArrayList<BaseFragment> fragments;
    public TaskListFragment favFragment;
    public TaskListFragment latestFragment;
    public TaskListFragment randFragment;
    public HotTaskFragment hotTaskFragment;


    /**
     * Greys every label and hides every marker first, then highlights only the tab matching
     * currentTab, so at most one tab is marked. For example, currentTab 2 shows tab3Index and
     * turns tab3Text blue, while a value outside 0 to 3 leaves all four grey.
     */
    private void updateTabs() {
        tab1Index.setVisibility(View.INVISIBLE);
        tab2Index.setVisibility(View.INVISIBLE);
        tab3Index.setVisibility(View.INVISIBLE);
        tab4Index.setVisibility(View.INVISIBLE);
        tab1Text.setTextColor(getResources().getColor(R.color.mainTextColor666));
        tab2Text.setTextColor(getResources().getColor(R.color.mainTextColor666));
        tab3Text.setTextColor(getResources().getColor(R.color.mainTextColor666));
        tab4Text.setTextColor(getResources().getColor(R.color.mainTextColor666));
        switch (currentTab) {
            case 1:
                tab2Index.setVisibility(View.VISIBLE);
                tab2Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
            case 2:
                tab3Index.setVisibility(View.VISIBLE);
                tab3Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
            case 3:
                tab4Index.setVisibility(View.VISIBLE);
                tab4Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
            case 0:
                tab1Index.setVisibility(View.VISIBLE);
                tab1Text.setTextColor(getResources().getColor(R.color.mainBlue));
                break;
        }
        // Setting an item out of the pager's range is clamped by ViewPager.
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * Builds the four pages in tab order and installs them; viewPager must already be found, and
     * the listener added last feeds swipes back into currentTab.
     */
    private void setupPager() {
        // 初始化列表数据
        fragments = new ArrayList<>();
        randFragment = new TaskListFragment("1");
        fragments.add(randFragment);
        latestFragment = new TaskListFragment("2");
        fragments.add(latestFragment);
        favFragment = new TaskListFragment("3");
        fragments.add(favFragment);
        hotTaskFragment = new HotTaskFragment();
        fragments.add(hotTaskFragment);
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page within three of the current one alive, so the lists keep
        // their scroll and paging state.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe is the second way currentTab changes, and updateTabs then sets the pager
                // to the page already showing.
                currentTab = i;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Looks up the header views and makes this fragment the click listener of all four tabs, so
     * every tab tap lands in onClick.
     */
    private void bindViews(View root) {
        viewPager = root.findViewById(R.id.viewpager);
        tab1 = root.findViewById(R.id.tab1);
        tab2 = root.findViewById(R.id.tab2);
        tab3 = root.findViewById(R.id.tab3);
        tab4 = root.findViewById(R.id.tab4);
        tab1Text = root.findViewById(R.id.tab1_text);
        tab2Text = root.findViewById(R.id.tab2_text);
        tab3Text = root.findViewById(R.id.tab3_text);
        tab4Text = root.findViewById(R.id.tab4_text);
        tab1Index = root.findViewById(R.id.tab1_index);
        tab2Index = root.findViewById(R.id.tab2_index);
        tab3Index = root.findViewById(R.id.tab3_index);
        tab4Index = root.findViewById(R.id.tab4_index);
        tab1.setOnClickListener(RewardFragment.this);
        tab2.setOnClickListener(RewardFragment.this);
        tab3.setOnClickListener(RewardFragment.this);
        tab4.setOnClickListener(RewardFragment.this);
    }

    /**
     * Starts as an empty fixed-size list from Arrays.asList, so it has to be replaced rather than
     * added to.
     */
    public List<TaskCategoryBean> taskCategories = Arrays.asList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_fragment, container, false);
        statusBar = view.findViewById(R.id.status_bar);
        viewPager = view.findViewById(R.id.viewpager);
        // Search has its own listener and stays outside the tab click path.
        view.findViewById(R.id.search).setOnClickListener(new RewardSearchClickListener(this));
        bindViews(view);
        // bindViews runs first so the tab views exist before any page change calls updateTabs.
        setupPager();
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs once the view exists, handing statusBar to ImmersionBar.
        ImmersionBar.setStatusBarView(this, new View[]{statusBar});
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoints, this, this, v);
        dispatchClick(this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Entry points for RewardPageChangeListener.
    public static void setCurrentTab(RewardFragment fragment, int tab) {
        // This only stores the index; refreshTabs must follow, because nothing repaints or moves
        // the pager until updateTabs runs.
        fragment.currentTab = tab;
    }

    public static void refreshTabs(RewardFragment fragment) {
        fragment.updateTabs();
    }

    /**
     * A static description of the onClick execution, filled once by initJoinPoints from the static
     * initializer and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoints = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // Builds the static part from a method signature for onClick that takes a View named v and
        // returns void.
        Factory factory = new Factory("RewardFragment.java", RewardFragment.class);
        clickJoinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.peltemex.ds.reward.RewardFragment", "android.view.View", "v", "", "void"), 141);
    }

    public static final void dispatchClick(RewardFragment fragment, View view, JoinPoint joinPoint, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        // When isClickAllowed is false, the click is dropped and currentTab keeps its value.
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            onTabClick(fragment, view, proceedingJoinPoint);
        }
    }

    public static final void onTabClick(RewardFragment fragment, View view, JoinPoint joinPoint) {
        // Maps the clicked id to an index, from tab1 as 0 to tab4 as 3; any other id keeps
        // currentTab, though updateTabs still runs.
        switch (view.getId()) {
            case R.id.tab1:
                fragment.currentTab = 0;
                break;
            case R.id.tab2:
                fragment.currentTab = 1;
                break;
            case R.id.tab3:
                fragment.currentTab = 2;
                break;
            case R.id.tab4:
                fragment.currentTab = 3;
                break;
            default:
                break;
        }
        fragment.updateTabs();
    }
}
