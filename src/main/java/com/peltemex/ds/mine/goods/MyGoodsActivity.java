/*
 * Holds two pages in a ViewPager, with a PublishedGoodsFragment at index 0 and an
 * OffSaleGoodsFragment at index 1, plus two tab headers and a submit button that opens
 * PublishGoodsActivity. The field selectedTab decides which tab is shown. Clicks set it, and
 * updateTabs repaints both headers and moves the pager to match. Each click goes through onClick,
 * which wraps the call in a join point and lets AspectHelper decide whether handleClick runs. An
 * activity result with request code 19282 reloads both lists.
 */
package com.peltemex.ds.mine.goods;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.TextUtils2;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.base.BaseFragment;
import app.mine.fans.TabPagerAdapter;
import app.goods.listener.MyGoodsPageChangeListener;
import app.goods.listener.OffSaleGoodsFragment;
import app.goods.listener.PublishedGoodsFragment;
import app.util2.AspectHelper;
import app.util2.TrackClick;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class MyGoodsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set by initLock. setSlideEnabled dereferences it, so setSlideEnabled must not be called
     * before onCreate has run initLock.
     */
    public SlidrInterface slideLock;

    public CommonTitleBar titleBar;

    public ViewPager viewPager;

    public View tab1;

    public View tab2;

    public TextView tab1Text;

    public TextView tab2Text;

    public View tab1Index;

    public View tab2Index;

    public TabPagerAdapter pagerAdapter;

    public PublishedGoodsFragment onSaleFragment;

    public OffSaleGoodsFragment offSaleFragment;

    public Button submitButton;

    /**
     * A value of 0 selects the first tab and 1 selects the second. It starts at 0, so the pager
     * opens on the first page.
     */
    public int selectedTab;

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("我的商品");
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
        submitButton = findViewById(R.id.submit);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        initViewPager();
    }

    private void initViewPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        offSaleFragment = new OffSaleGoodsFragment();
        onSaleFragment = new PublishedGoodsFragment();
        // The order of insertion fixes the page indexes: index 0 is the on-sale list and index 1
        // the off-sale list, matching the selectedTab values set for tab1 and tab2.
        list.add(onSaleFragment);
        list.add(offSaleFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // destroy either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(selectedTab);
        viewPager.addOnPageChangeListener(new MyGoodsPageChangeListener(this));
    }

    /**
     * Both headers are first reset to grey with hidden indicators, and then only the selected one
     * is highlighted. A selectedTab other than 0 or 1 leaves both headers plain but is still
     * passed to setCurrentItem.
     */
    private void updateTabs() {
        tab1Index.setVisibility(View.INVISIBLE);
        tab2Index.setVisibility(View.INVISIBLE);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab1Text);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab2Text);
        switch (selectedTab) {
            case 0: {
                tab1Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab1Text);
                break;
            }
            case 1: {
                tab2Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab2Text);
                break;
            }
        }
        viewPager.setCurrentItem(selectedTab);
    }

    public void initLock() {
        slideLock = Slidr.attach(this);
    }

    /**
     * Passing true unlocks the swipe-to-close gesture and false locks it.
     */
    public void setSlideEnabled(boolean enable) {
        if (enable) {
            slideLock.unlock();
        } else {
            slideLock.lock();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code matters here; the result code and data are ignored. Both fragments
        // then reload from scratch with loadList(true).
        if (requestCode == 19282) {
            onSaleFragment.loadList(true);
            offSaleFragment.loadList(true);
        }
    }

    /**
     * Built once in the static initializer, before any instance exists, and reused by every
     * onClick call.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public static void initJoinPoints() {
        Factory factory = new Factory("MyGoodsActivity.java", MyGoodsActivity.class);
        clickJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltemex.ds.mine.goods.MyGoodsActivity", "android.view.View", "v", "", "void"), 165);
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // The join point carries this activity as both "this" and the target, and the clicked view
        // as its one argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_good_activity);
        // The call order matters. initLock must come before any setSlideEnabled call, initViews
        // creates the pager that updateTabs moves, and updateTabs needs the tab views that
        // initViews finds.
        initStatusBarPadding();
        initLock();
        initTitleBar();
        initViews();
        updateTabs();
    }

    public static void refreshTabs(MyGoodsActivity activity) {
        activity.updateTabs();
    }

    public static int setSelectedTab(MyGoodsActivity activity, int i) {
        return activity.selectedTab = i;
    }

    // The click aspect decides whether the click is handled.
    public static final void onClickAdvice(MyGoodsActivity activity, View view, JoinPoint joinPoint, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        // When AspectHelper disallows the click, it is dropped entirely, including the tab
        // repaint.
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            handleClick(activity, view, proceedingJoinPoint);
        }
    }

    public static final void handleClick(MyGoodsActivity activity, View v, JoinPoint joinPoint) {
        // A submit click opens the publish screen with an empty id and still reaches updateTabs,
        // which just repaints the current tab. Any other view id only causes a repaint.
        switch (v.getId()) {
            case R.id.submit: {
                PublishGoodsActivity.start(activity, "");
                break;
            }
            case R.id.tab1: {
                activity.selectedTab = 0;
                break;
            }
            case R.id.tab2: {
                activity.selectedTab = 1;
                break;
            }
        }
        activity.updateTabs();
    }

    static {
        initJoinPoints();
    }
}
