/*
 * Runs the main screen, a ViewPager of five fragments driven by a MagicIndicator tab strip.
 * onCreate inflates the layout and runs the update check and the notice dialog. It then finds the
 * pager, builds the indicator and finally builds the pager. The indicator must exist before
 * ViewPagerHelper.bind links the two. Two five-entry icon arrays are exposed through static
 * getters. onDestroy clears three GlobalData lists by type.
 */
package com.peltemex.ds.home;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.ConfigBean;

import app.base.BaseFragment;
import app.base.GlobalData;
import app.dialog.OneButtonDialog;
import app.goods.GoodsMainFragment;
import app.groupmessage.GroupSessionFragment;
import app.home.FragmentListAdapter;
import app.home.HotTaskFragment;
import app.home.ImFragment;
import app.home.MainTabAdapter;
import app.home.PageChangeListener;
import app.hotvideo.HomeTabFragment;
import app.profile.ProfileFragment;
import app.reward.RewardFragment;
import app.session.SessionFragment;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class MainActivity extends BaseActivity {

    /**
     * Both arrays have five entries, one per tab. Positions 0, 3 and 4 hold the same resource in
     * both arrays, so only positions 1 and 2 change look when selected.
     */
    public static final int[] selectedTabIcons = new int[]{R.mipmap.tabbar_video,R.mipmap.tabbar_good_selected,
            R.mipmap.tabbar_task,R.mipmap.tabbar_news_unselected,R.mipmap.tabbar_mine_unselected};
    public static final int[] unselectedTabIcons = new int[]{R.mipmap.tabbar_video,R.mipmap.tabbar_good_unselect,
            R.mipmap.tabbar_task_unselected,R.mipmap.tabbar_news_unselected,R.mipmap.tabbar_mine_unselected};


    public ViewPager viewPager;
    public MagicIndicator magicIndicator;



    public HomeTabFragment videoFragment;
    public GroupSessionFragment groupSessionFragment;
    public SessionFragment sessionFragment;
    public HotTaskFragment hotTaskFragment;
    public ImFragment messageFragment;
    public RewardFragment taskFragment;
    public GoodsMainFragment goodsFragment;

    public ProfileFragment profileFragment;

    public CommonNavigatorAdapter navigatorAdapter;
    public FragmentListAdapter pagerAdapter;



    public static int[] getSelectedIcons() {
        return selectedTabIcons;
    }

    public static int[] getUnselectedIcons() {
        return unselectedTabIcons;
    }

    /**
     * Uses five titles, so the strip has five tabs to match the five pages built in initViewPager.
     * It stores the indicator in magicIndicator, which initViewPager later binds to the pager.
     */
    private void initIndicator() {
        List<String> tabs = new ArrayList<>();
        tabs.add("视频");
        tabs.add("商品");
        tabs.add("悬赏");
        tabs.add("消息");
        tabs.add("我的");

        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the strip width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);

        navigatorAdapter = new MainTabAdapter(this, tabs);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Fragments are added in tab order, so a page index equals its tab index: 0 video, 1 goods, 2
     * reward, 3 messages, 4 profile.
     */
    private void initViewPager() {
        //创建homeFragment实例对象
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        videoFragment = new HomeTabFragment();
        fragments.add(videoFragment);
        goodsFragment = new GoodsMainFragment();
        fragments.add(goodsFragment);
        taskFragment = new RewardFragment();
        fragments.add(taskFragment);
        messageFragment = new ImFragment();
        fragments.add(messageFragment);
        profileFragment = new ProfileFragment();
        fragments.add(profileFragment);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive. From page 1 that covers
        // pages 0 and 2 to 4, so all five stay loaded. From page 0, page 4 falls outside the
        // limit.
        viewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the indicator follows the pager's page count and scroll
        // events.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Opens on index 1, the goods page, not on the first tab.
        viewPager.setCurrentItem(1);
    }

    public static ViewPager getViewPager(MainActivity ctx) {
        return ctx.viewPager;
    }

    /**
     * Shows the dialog only when a config exists and its notice is non-empty. The notice is parsed
     * as HTML before display.
     */
    public void showNotice() {
        ConfigBean config = GlobalData.getConfig(this);
        if (config != null && !TextUtils.isEmpty(config.getNotice())) {
            new OneButtonDialog(this).setTitleText("提示")
                .setMessageText(Html.fromHtml(config.getNotice())).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_content);

        initStatusBarPadding();
        AppUtils.checkAppUpdate(this, true);
        showNotice();

        // Assigned before initViewPager, which dereferences viewPager.
        viewPager = findViewById(R.id.viewpager);

        // Must precede initViewPager, because the bind there reads magicIndicator.
        initIndicator();
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the GlobalData lists of types 1, 3 and 2 when the main screen is destroyed.
        GlobalData.clearListByType(1);
        GlobalData.clearListByType(3);
        GlobalData.clearListByType(2);
    }

}
