/*
 * Hosts a two-page message screen: a ViewPager holding GroupSessionFragment and SessionFragment
 * under a MagicIndicator tab strip built by TabNavAdapter, plus a title search button handled by
 * SearchClickHandler. onCreateView finds the views, then builds the tab strip and then the pager,
 * and ViewPagerHelper.bind keeps tabs and pages in step. onFragmentReady is passed on to whichever
 * page is showing, which is also what a tap on the already-selected tab triggers.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.R;

import app.base.BaseFragment;
import app.groupmessage.GroupSessionFragment;
import app.session.SessionFragment;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ImFragment extends BaseFragment {

    public View statusBar;
    public ViewPager viewPager;
    public MagicIndicator indicator;
    public FragmentListAdapter pagerAdapter;
    public GroupSessionFragment chatFragment;
    public SessionFragment messageFragment;

    /**
     * Tab titles follow the pager order: index 0 is group chat and 1 is messages. The paddings are
     * converted from dp once here and read by every NavTitleView.
     */
    private void initIndicator() {
        List<String> tabs = new ArrayList<>();
        tabs.add("群聊");
        tabs.add("消息");
        int horizontalPadding = DensityUtils.dp2px(getAppContext(), 10f);
        int normalBottomPadding = DensityUtils.dp2px(getAppContext(), 8f);
        // Selected tabs get 6 dp of bottom padding against 8 dp for the others, which places the
        // selected title 2 dp lower.
        int selectedBottomPadding = DensityUtils.dp2px(getAppContext(), 6f);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabNavAdapter(ImFragment.this,tabs,horizontalPadding,selectedBottomPadding,normalBottomPadding));
        indicator.setNavigator(commonNavigator);
    }

    private void initPager() {
        ArrayList<BaseFragment> fragments=new ArrayList<BaseFragment>();
        chatFragment = new GroupSessionFragment();
        fragments.add(chatFragment);
        messageFragment = new SessionFragment();
        fragments.add(messageFragment);
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is above the single neighbour either of the two pages has, so neither page
        // is torn down while the other is shown.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    public static ViewPager getViewPager(ImFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public void onFragmentReady() {
        // Only valid once onCreateView has built pagerAdapter and viewPager.
        pagerAdapter.getItem(viewPager.getCurrentItem()).onFragmentReady();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment, container, false);
        statusBar = view.findViewById(R.id.status_bar);
        viewPager = view.findViewById(R.id.viewpager);
        indicator = view.findViewById(R.id.magic_indicator);
        view.findViewById(R.id.title_search).setOnClickListener(new SearchClickHandler(ImFragment.this));
        initIndicator();
        initPager();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(ImFragment.this, statusBar);
    }
}
