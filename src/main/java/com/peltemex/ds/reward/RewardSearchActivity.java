/*
 * Lists reward tasks matching the typed word, page by page, in a RefreshableRecyclerView. The
 * search bar listener and the list callback reach the word, the adapter and the list through the
 * static accessors, and loadData is the single path for both a new search and loading more.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonSearchBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.Timer;

import app.api.ApiRequests;
import app.reward.HideKeyboardTask;
import app.reward.RewardSearchBarListener;
import app.reward.TaskListAdapter;
import app.reward.RewardSearchListCallback;
import app.util.TextUtils2;

/**
 * Search of the reward tasks: the word from the search bar is searched in the newest list
 * (/task/getList), in pages of 30; a row opens the task's detail.
 */
public class RewardSearchActivity extends BaseActivity {

    public CommonSearchBar searchBar;
    public RefreshableRecyclerView recyclerView;
    public TaskListAdapter adapter;
    /**
     * Empty until setWord stores a search word; every request sends it as the filter.
     */
    public String word = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RewardSearchActivity.class));
    }

    public static String getWord(RewardSearchActivity activity) {
        return activity.word;
    }

    public static void setWord(RewardSearchActivity activity, String word) {
        activity.word = word;
    }

    public static TaskListAdapter getAdapter(RewardSearchActivity activity) {
        return activity.adapter;
    }

    public static RefreshableRecyclerView getRecyclerView(RewardSearchActivity activity) {
        return activity.recyclerView;
    }

    /**
     * A refresh asks for the first page; a load-more for the page after the rows already shown.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            // On a refresh the keyboard is hidden by HideKeyboardTask after 100 ms, run on a Timer
            // thread.
            new Timer().schedule(new HideKeyboardTask(this, searchBar.getEditText()), 100);
        }
        // A refresh asks for page "0" and a load-more asks for the list's current page, 30 rows
        // each. The refresh flag goes to RewardSearchListCallback as well.
        ApiRequests.requestTaskList(getApplicationContext(), "getList", word, refresh ? "0" : recyclerView.getCurrentPage() + "", "30",
                new RewardSearchListCallback(this, getApplicationContext(), refresh));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_search_activity);
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2f).statusBarView(R.id.status_bar).keyboardEnable(true).init();
        Slidr.attach(this);

        searchBar = findViewById(R.id.search_bar);
        searchBar.setHint("请输入悬赏标题");
        searchBar.setListener(new RewardSearchBarListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new TaskListAdapter(this);
        TextUtils2.setDefaultLoadMoreView(adapter);
        // A tap on a row opens the detail screen for that row's task id.
        adapter.setOnItemClickListener((a, view, position) -> RewardDetailActivity.start(this, adapter.getData().get(position).getId()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nothing is listed until a word is searched, so there is no pull-to-refresh.
        recyclerView.setEnableRefresh(false);
        recyclerView.setAdapter(adapter);
        // The list's load events call loadData with their refresh flag.
        recyclerView.setOnLoadListener(this::loadData);
    }
}
