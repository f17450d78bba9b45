/*
 * Shows a paged list of either the user's fans or the accounts they follow, chosen by the type
 * extra read in onCreate. loadData picks the endpoint and callback by type. It sends a cursor
 * taken from the last loaded item and a page size of 30. The list's load listener calls loadData
 * both for a refresh and for further pages. The title bar's right icon opens the search screen
 * with the same type.
 */
package com.peltemex.ds.mine.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.mine.fans.FansFollowItemClickListener;
import app.mine.fans.FansFollowListCallback;
import app.mine.fans.FansFollowPageCallback;
import app.mine.fans.FansFollowAdapter;
import app.api.ApiRequests;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

/** 我的粉丝 / 我的关注 */
public class FansFollowActivity extends BaseActivity {
  public RefreshableRecyclerView recyclerView;
  public BaseQuickAdapter adapter;
  public CommonTitleBar titleBar;
  /**
   * Only 0 and 1 are handled; any other value leaves the title unset and makes loadData send
   * nothing.
   */
  public int type = 0; // 0-我的粉丝; 1-我的关注

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, FansFollowActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  public static RefreshableRecyclerView getRecyclerView(FansFollowActivity activity) {
    return activity.recyclerView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fans_follow_activity);
    initStatusBarPadding();
    Slidr.attach(this, new SlidrConfig.Builder()
        .edge(true)
        .edgeSize(0.18f)
        .build());
    // Defaults to 0 when the extra is absent, so start must be used with type 1 to reach the
    // follows list.
    type = getIntent().getIntExtra("type", 0);
    initTitleBar();
    recyclerView = findViewById(R.id.recyclerView);
    adapter = new FansFollowAdapter(this);
    TextUtils2.setDefaultLoadMoreView(adapter);
    adapter.setOnItemClickListener(new FansFollowItemClickListener(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.setOnLoadListener(refresh -> loadData(refresh));

    loadData(true);
  }

  private void initTitleBar() {
    titleBar = findViewById(R.id.title_bar);
    if (type == 0){
      titleBar.setTitle("我的粉丝");
    } else if (type == 1){
      titleBar.setTitle("我的关注");
    }
    titleBar.setRightIconOnCLickListener(view -> {
      FansFollowSearchActivity.start(FansFollowActivity.this, type);
    });
    titleBar.setLeftIconOnClickListener(view -> finish());
  }

  public void loadData(boolean refresh) {
    if (refresh) {
      // A refresh first ends any pending load-more state on the adapter.
      adapter.loadMoreComplete();
    }
    // An empty cursor asks for the first page. For example, with 45 items loaded and refresh
    // false, lastId becomes the id of item 44, the last one.
    String lastId = "";
    if (!refresh && null != adapter.getData() && adapter.getData().size() > 0){
      lastId = ((FansFollowItemBean)adapter.getItem(adapter.getData().size() - 1)).getId();
    }
    if (type == 0) {
      ApiRequests.fetchFansFollowList(getApplicationContext(), "", lastId, "30",
          new FansFollowListCallback(this,getApplicationContext(),refresh));
    } else if (type == 1){
      ApiRequests.getFansFollowList(getApplicationContext(),"", lastId, "30",
          new FansFollowPageCallback(this,getApplicationContext(),refresh));
    }
  }
}
