/*
 * Searches the user's fans or follows by nickname, with type read from the intent as in the list
 * screen. Outside code drives it through the static helpers: setKeyword stores the search text,
 * the getters expose the adapter, list and search bar, and requestKeyboardTask schedules
 * HideKeyboardTask. loadData sends the keyword, a last-item cursor and a page size of 30 to the
 * endpoint for the type, with a type-specific callback. onCreate sends no request itself, so the
 * first load comes from the list's load listener or another caller of loadData.
 */
package com.peltemex.ds.mine.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.view.CommonSearchBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.mine.fans.FansFollowSearchListener;
import app.mine.fans.FansFollowSearchCallback;
import app.mine.fans.FansFollowSearchLoggingCallback;
import app.mine.fans.HideKeyboardTask;
import app.mine.fans.FansFollowAdapter;
import app.mine.fans.FansFollowSearchItemClickListener;
import app.api.ApiRequests;
import app.util2.AppUtils;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

import java.util.Timer;

/** 我关注的 / 我的粉丝 搜索 */
public class FansFollowSearchActivity extends BaseActivity {
  /**
   * Starts empty and changes only through setKeyword. loadData reads it at call time, so it must
   * be set before the request it should filter.
   */
  public String keyword  = "";
  public CommonSearchBar searchBar;
  public RefreshableRecyclerView recyclerView;
  public BaseQuickAdapter adapter;
  public int type = 0;

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, FansFollowSearchActivity.class);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  public static String setKeyword(FansFollowSearchActivity activity, String keyword) {
    activity.keyword = keyword;
    return keyword;
  }

  public static BaseQuickAdapter getAdapter(FansFollowSearchActivity activity) {
    return activity.adapter;
  }

  public static RefreshableRecyclerView getRecyclerView(FansFollowSearchActivity activity) {
    return activity.recyclerView;
  }

  public static CommonSearchBar getSearchBar(FansFollowSearchActivity activity) {
    return activity.searchBar;
  }

  public static void requestKeyboardTask(FansFollowSearchActivity activity, View view) {
    activity.postKeyboardTask(view);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fans_follow_search_activity);
    initStatusBarPadding();
    Slidr.attach(this, new SlidrConfig.Builder()
        .edge(true)
        .edgeSize(0.18f)
        .build());
    type = getIntent().getIntExtra("type", 0);
    recyclerView = findViewById(R.id.recyclerView);
    initSearchBar();
    adapter = new FansFollowAdapter(this);

    TextUtils2.setDefaultLoadMoreView(adapter);
    // The adapter shows this view when its data list is empty, such as after a search with no
    // matches.
    adapter.setEmptyView(AppUtils.createEmptyNoneView(getApplicationContext()));
    adapter.setOnItemClickListener(new FansFollowSearchItemClickListener(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // Pull-to-refresh is disabled on this list; loads come from the load listener or from direct
    // loadData calls.
    recyclerView.setEnableRefresh(false);
    recyclerView.setOnLoadListener(refresh -> {
      Log.e("jordan","jordan       onloadlistener refresh:" + refresh);
      loadData(refresh);
    });
  }

  /**
   * Unlike the fans and follows list, a refresh here does not call loadMoreComplete first.
   */
  public void loadData(boolean refresh) {
    Log.e("jordan","jordan  this is requestData:");
    String lastId = "";
    if (!refresh && null != adapter.getData() && adapter.getData().size() > 0){
      // This screen pages by the last item's id, as FansFollowActivity does; the two
      // must match what each endpoint expects.
      lastId = ((FansFollowItemBean)adapter.getItem(adapter.getData().size() - 1)).getId();
    }

    // Types other than 0 and 1 send no request.
    if (type == 0) {
      ApiRequests.fetchFansFollowList(getApplicationContext(), keyword, lastId, "30",
          new FansFollowSearchCallback(this,
              getApplicationContext(),
              refresh));
    } else if (type == 1){
      ApiRequests.getFansFollowList(getApplicationContext(), keyword, lastId, "30",
          new FansFollowSearchLoggingCallback(this,
              getApplicationContext(),
              refresh));
    }
  }

  private void initSearchBar() {
    searchBar = findViewById(R.id.search_bar);
    searchBar.setCancelColor(R.color.mainWhite);
    if (type == 0) {
      searchBar.setHint("请输粉丝昵称");
    } else if (type == 1) {
      searchBar.setHint("请输我关注昵称");
    }
    // Gives the search field focus as soon as the screen is built.
    AppUtils.focusEditText(searchBar.getEditText());
    searchBar.setListener(new FansFollowSearchListener(this));
  }

  private void postKeyboardTask(View view) {
    // Each call creates a new Timer that runs HideKeyboardTask once, 200 ms later, on the Timer's
    // own background thread rather than the main thread.
    new Timer().schedule(new HideKeyboardTask(this, view), 200L);
  }
}
