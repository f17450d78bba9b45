/*
 * Shows a pull-to-refresh list of customer service entries. initViews builds the list and an
 * initially empty adapter with item and child click listeners, then requests the first page. Later
 * load events go through the same loadData, which hands its flag, together with this activity, to
 * PlatformServiceListCallback. Other screens open it through start.
 */
package com.peltemex.ds.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.order.ui.PlatformServiceItemClickListener;
import app.order.ui.PlatformServiceChildClickListener;
import app.order.ui.PlatformServiceListCallback;
import app.order.ui.CustomerServiceAdapter;
import app.api.ApiRequests;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

import java.util.ArrayList;

public class PlatformServiceActivity extends BaseActivity {
  public RefreshableRecyclerView refreshRecyclerView;
  public CustomerServiceAdapter adapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, PlatformServiceActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.platform_service_activity);
    initStatusBarPadding();
    // The 0.18f ratio is passed to the lock config builder; its meaning lies in SlidrConfig.
    Slidr.attach(this, new SlidrConfig.Builder()
        .edge(true)
        .edgeSize(0.18f)
        .build());
    initViews();
  }

  private void initViews() {
    refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
    refreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
    refreshRecyclerView.getRecyclerView()
        .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    refreshRecyclerView.getRecyclerView()
        .setOverScrollMode(View.OVER_SCROLL_NEVER);
    refreshRecyclerView.setEnableRefresh(true);
    refreshRecyclerView.setOnLoadListener(refresh -> loadData(refresh));
    adapter = new CustomerServiceAdapter(this,new ArrayList<>());
    TextUtils2.setDefaultLoadMoreView(adapter);
    adapter.setOnItemClickListener(new PlatformServiceItemClickListener(this));
    adapter.setOnItemChildClickListener(new PlatformServiceChildClickListener(this));
    refreshRecyclerView.setAdapter(adapter);
    // Runs last, so the adapter and its listeners exist before the first request is sent. Passing
    // true marks this as a fresh load rather than a further page.
    loadData(true);
  }

  /**
   * The flag is not sent to the server; it is only stored in the callback for use when the
   * response arrives.
   */
  public void loadData(boolean fresh){
    ApiRequests.fetchCustomerServices(this, new PlatformServiceListCallback(this,
        getApplicationContext(), fresh));
  }
}
