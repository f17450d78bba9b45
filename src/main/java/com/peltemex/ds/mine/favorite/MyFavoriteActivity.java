/*
 * Shows two swipeable pages, GoodsFragment at index 0 and FavoriteVideosFragment at index 1, under
 * a pair of custom tab headers. selectedTab is the shared state. Clicks on the tab views set it
 * directly, and outside code such as FavoritePageChangeListener can use the static setSelectedTab
 * and refreshTabs helpers. updateTabs then restyles the headers and moves the pager to match.
 * onCreate must attach the Slidr lock and bind the views before updateTabs runs, because
 * updateTabs and setScreenLocked use those fields.
 */
package com.peltemex.ds.mine.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.base.BaseFragment;
import app.mine.fans.TabPagerAdapter;
import app.favorite.FavoritePageChangeListener;
import app.favorite.FavoriteVideosFragment;
import app.favorite.GoodsFragment;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;
import app.util.TextUtils2;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener {

    public CommonTitleBar titleBar;

    public TabPagerAdapter pagerAdapter;

    /**
     * The names are swapped against positions: secondPage sits at index 1 and firstPage at index
     * 0.
     */
    public FavoriteVideosFragment secondPage;
    public GoodsFragment firstPage;

    /**
     * Holds 0 or 1 in practice and starts at 0, so the first page is selected on launch.
     */
    public int selectedTab;
    /**
     * Stays null until initScreenLock runs in onCreate.
     */
    public SlidrInterface screenLock;
    public View tab1;
    public View tab2;
    public TextView tab1Text;
    public TextView tab2Text;
    public View tab1Index;
    public View tab2Index;
    public ViewPager viewPager;

    /**
     * Both headers are first reset to hidden indicator and grey text, so only the selected one
     * ends up highlighted. A value other than 0 or 1 leaves both grey but is still passed to
     * setCurrentItem.
     */
    private void updateTabs() {
        tab1Index.setVisibility(View.INVISIBLE);
        tab2Index.setVisibility(View.INVISIBLE);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab1Text);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab2Text);
        switch (selectedTab) {
            case 0:
                tab1Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab1Text);
                break;
            case 1:
                tab2Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab2Text);
                break;
        }
        viewPager.setCurrentItem(selectedTab);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("");
        titleBar.setRightText("");
        // The right-hand title text opens MyBuyVideoActivity.
        titleBar.setRightTextViewClickListener((v) -> {
            TextUtils2.startActivityByClass(this, MyBuyVideoActivity.class);
        });
        titleBar.setLeftIconOnClickListener(v -> finish());
    }

    private void initViews() {

        viewPager = findViewById(R.id.viewpager);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab1Text = findViewById(R.id.tab1_text);
        tab2Text = findViewById(R.id.tab2_text);
        tab1Index = findViewById(R.id.tab1_index);
        tab2Index = findViewById(R.id.tab2_index);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);

        tab1Text.setText("");
        tab2Text.setText("");

        setupViewPager();
    }

    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        secondPage = new FavoriteVideosFragment();
        firstPage = new GoodsFragment();

        fragments.add(firstPage);
        fragments.add(secondPage);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so neither fragment is torn down when the other
        // page is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(selectedTab);
        viewPager.addOnPageChangeListener(new FavoritePageChangeListener(this));
    }

    /**
     * Returns the tab it stored so that a caller can use the assignment inside an expression. It
     * does not restyle anything, so refreshTabs must follow for the UI to change.
     */
    public static int setSelectedTab(MyFavoriteActivity activity, int tab) {
        activity.selectedTab = tab;
        return tab;
    }

    public void initScreenLock() {
        screenLock = Slidr.attach(this);
    }

    /**
     * 锁屏/解屏
     */
    public void setScreenLocked(boolean unlock) {
        if (unlock) {
            screenLock.unlock();
        } else {
            screenLock.lock();
        }
    }

    @Override
    public void onClick(View v) {
        // A click from any other view leaves selectedTab unchanged, but updateTabs still reapplies
        // the current selection.
        switch (v.getId()) {
            case R.id.tab1:
                selectedTab = 0;
                break;
            case R.id.tab2:
                selectedTab = 1;
                break;
        }
        updateTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favorite_activity);
        lockPortrait();
        initStatusBarPadding();
        initScreenLock();
        initTitleBar();
        initViews();
        // Runs after initViews because it reads the tab views and pager assigned there.
        updateTabs();
    }

    /**
     * Static entry point that lets code outside this class re-run the private updateTabs.
     */
    public static void refreshTabs(MyFavoriteActivity activity) {
        activity.updateTabs();
    }

}
