/*
 * Hosts two order lists in a ViewPager under two tappable tabs, and the shared currentTab field
 * keeps the tab highlight and the visible page in step. Taps write currentTab and call updateTabs,
 * which repaints both tabs and moves the pager. Page swipes go to an OrderPageChangeListener built
 * around this activity, and the static setCurrentTab and refreshTabs let outside code write the
 * field and repaint. The Slidr controller is kept so the swipe-back gesture can be locked or
 * unlocked.
 */
package com.peltemex.ds.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.base.BaseFragment;
import app.order.ui.PlaceOrderFragment;
import app.order.ui.ReceivingOrderFragment;
import shared.core.app.mine.order.OrderPageChangeListener;
import app.mine.fans.TabPagerAdapter;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
  public CommonTitleBar titleBar;

  public ViewPager viewPager;
  public View tab1View, tab2View;
  public TextView tab1Text, tab2Text;
  public View tab1Index, tab2Index;

  /**
   * Index of the selected tab, where 0 is the first page and 1 the second. It starts at 0, so the
   * screen opens on the first tab.
   */
  public int currentTab;
  public TabPagerAdapter pagerAdapter;

  public PlaceOrderFragment orderListFragment;
  public ReceivingOrderFragment otherOrdersFragment;

  public static void refreshTabs(MyOrderActivity mActivity){
    mActivity.updateTabs();
  }

  /**
   * Only writes the field. Nothing is repainted until refreshTabs or updateTabs runs, and the
   * value passed in is returned unchanged.
   */
  public static int setCurrentTab(MyOrderActivity activity, int tab) {
    activity.currentTab = tab;
    return tab;
  }

  public SlidrInterface lockController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_order_activity);
    initStatusBarPadding();
    initLockController();
    initTitleBar();
    initViews();
    // Must come after initViews, because updateTabs reads the tab views and the pager that
    // initViews looks up.
    updateTabs();
  }

  public void initLockController() {
    lockController = Slidr.attach(this);
  }

  /**
   * Relies on initLockController having run in onCreate; before that, lockController is null.
   */
  public void setUnlocked(boolean unlocked){
    if(unlocked){
      lockController.unlock();
    }else{
      lockController.lock();
    }
  }

  private void initTitleBar() {
    titleBar = findViewById(R.id.title_bar);
    titleBar.setTitle("我的订单");

    titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    titleBar.setRightTextViewClickListener(v -> PlatformServiceActivity.start(MyOrderActivity.this));
  }

  private void initViews() {
    viewPager = findViewById(R.id.viewpager);
    tab1View = findViewById(R.id.tab1);
    tab2View = findViewById(R.id.tab2);
    tab1Text = findViewById(R.id.tab1_text);
    tab2Text = findViewById(R.id.tab2_text);
    tab1Index = findViewById(R.id.tab1_index);
    tab2Index = findViewById(R.id.tab2_index);

    tab1View.setOnClickListener(this);
    tab2View.setOnClickListener(this);

    initViewPager();
  }


  private void initViewPager() {
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    otherOrdersFragment = new ReceivingOrderFragment();
    orderListFragment = new PlaceOrderFragment();
    // The order of adding sets the page indices: PlaceOrderFragment is page 0 and
    // ReceivingOrderFragment is page 1, matching tab1 and tab2.
    fragments.add(orderListFragment);
    fragments.add(otherOrdersFragment);

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    // With only two pages, a limit of 2 keeps both fragments alive while either one is shown.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(currentTab);
    viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
  }

  /**
   * Resets both tabs to a hidden indicator and grey text, then highlights only the selected one. A
   * currentTab other than 0 or 1 leaves both tabs unhighlighted.
   */
  private void updateTabs() {
    tab1Index.setVisibility(View.INVISIBLE);
    tab2Index.setVisibility(View.INVISIBLE);

    TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab1Text);
    TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab2Text);

    switch(currentTab){
      case 0:
        tab1Index.setVisibility(View.VISIBLE);
        TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab1Text);
        break;
      case 1:
        tab2Index.setVisibility(View.VISIBLE);
        TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab2Text);
        break;
      default:
        break;
    }

    viewPager.setCurrentItem(currentTab);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.tab1:
        currentTab = 0;
        break;
      case R.id.tab2:
        currentTab = 1;
        break;
      default:
        break;
    }

    updateTabs();
  }
}
