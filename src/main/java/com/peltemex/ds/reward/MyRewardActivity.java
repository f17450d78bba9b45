/*
 * Lists the reward tasks returned by fetchMyTaskList, 30 per page. From each row it opens that
 * task's detail or its submissions, and a button starts the publish flow. Paging works as on the
 * examine screen: loadPage resets pageIndex on reload, and incrementPageIndex advances it for
 * other classes. Row and row-button taps go through listener classes that reach the private
 * handlers through the static entry points.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.MyTaskItemBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import app.util.TextUtils2;
import app.reward.MyRewardChildClickListener;
import app.reward.MyRewardItemClickListener;
import app.reward.MyRewardTaskCallback;
import app.api.ApiRequests;
import app.util2.AppUtils;
import app.util2.ToastUtil;
import app.util2.TrackClick;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity implements View.OnClickListener {

    public CommonTitleBar titleBar;
    public SlidrInterface lockHelper;

    public RefreshableRecyclerView refreshRecyclerView;
    public Button publishButton;

    public MyRewardTaskAdapter adapter;
    /**
     * Zero-based page number for the next request. It returns to 0 on reload and moves forward
     * only through incrementPageIndex.
     */
    public int pageIndex;

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("");
        titleBar.setLeftIconOnClickListener(v -> finish());
    }

    private void initViews() {
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        publishButton = findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
    }

    /**
     * Binds one MyTaskItemBean per row, using the item_my_reward layout. Unlike the examine rows,
     * no visibility is set here, so both row buttons keep whatever the layout gives them.
     */
    public class MyRewardTaskAdapter extends BaseQuickAdapter<MyTaskItemBean, BaseViewHolder> {

        public MyRewardTaskAdapter(Context context, List<MyTaskItemBean> data) {
            super(R.layout.item_my_reward, data);
        }

        @Override
        public void convert(BaseViewHolder helper, MyTaskItemBean item) {
            helper.setText(R.id.state, statusToText(item.getStatus()));
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getSurplus_time());
            helper.setText(R.id.verify, item.getVerify_ing_count() + "");
            helper.setText(R.id.count, "" + item.getSurplus_count() + "" + item.getView_count());

            // Registered so taps reach MyRewardChildClickListener and then onItemChildClick, where
            // add only shows a toast and verify opens ExamineActivity.
            helper.addOnClickListener(R.id.add);
            helper.addOnClickListener(R.id.verify);
        }

        /**
         * A null status throws NullPointerException, because the String switch calls its hashCode.
         */
        private String statusToText(String s) {
            switch (s) {
                case "0":
                    return "";
                case "1":
                    return "";
                case "2":
                    return "";
                case "3":
                    return "";
                case "4":
                    return "";
            }
            return "";
        }
    }

    /**
     * With reload, the page number goes back to 0 before the request. Unlike the examine list, no
     * task id is sent.
     */
    private void loadPage(boolean reload) {
        if (reload) {
            pageIndex = 0;
        }

        ApiRequests.fetchMyTaskList(getApplicationContext(), pageIndex + "", "30",
                new MyRewardTaskCallback(this, getApplicationContext()));
    }

    private void initRecycler() {
        refreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecyclerView.setEnableRefresh(true);
        refreshRecyclerView.setOnLoadListener((isReload) -> {
            loadPage(isReload);
        });

        // Starts empty; page results fill it, and the empty view shows while there are no rows.
        adapter = new MyRewardTaskAdapter(this, new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new MyRewardItemClickListener(this));
        adapter.setOnItemChildClickListener(new MyRewardChildClickListener(this));
        adapter.setEmptyView(AppUtils.createEmptyView(this, ""));
        refreshRecyclerView.setAdapter(adapter);

        // The first load runs only once the adapter and its listeners are attached.
        loadPage(true);
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // Only the publish button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.publish:
                PublishRewardStep1Activity.start(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_reward_activity);

        // The init methods look up views, so they must run after setContentView. initLock must run
        // before setLocked is called.
        initStatusBarPadding();
        initLock();
        initTitleBar();
        initViews();

        initRecycler();
    }

    /**
     * The parameter is typed as MyRewardTaskAdapter, so getData yields MyTaskItemBean without a
     * cast. The row's task id is what the detail screen loads.
     */
    private void onItemClick(MyRewardTaskAdapter adapter, View view, int position) {
        MyRewardDetailActivity.start(this, adapter.getData().get(position).getId());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.add:
                ToastUtil.show(FireEntApplication.appContext, "add");
                break;
            case R.id.verify:
                // Passes this task's id as the examine screen's taskId, so that screen lists this
                // task's submissions.
                ExamineActivity.start(this, ((MyTaskItemBean) adapter.getData().get(position)).getId());
                break;
        }
    }

    // Entry points for the listener and callback classes, which cannot reach the private members.
    public static MyRewardTaskAdapter getAdapter(MyRewardActivity activity) {
        return activity.adapter;
    }

    public static void callItemClick(MyRewardActivity activity, MyRewardTaskAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }

    public static void callItemChildClick(MyRewardActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.onItemChildClick(adapter, view, position);
    }

    public static RefreshableRecyclerView getRefreshRecyclerView(MyRewardActivity activity) {
        return activity.refreshRecyclerView;
    }

    /**
     * Post-increment: returns the page number in use, then moves the field to the next page.
     */
    public static int incrementPageIndex(MyRewardActivity activity) {
        return activity.pageIndex++;
    }

    public void initLock() {
        lockHelper = Slidr.attach(this);
    }

    /**
     * lockHelper is null until initLock runs in onCreate.
     */
    public void setLocked(boolean isLocked) {
        if (isLocked) {
            lockHelper.unlock();
        } else {
            lockHelper.lock();
        }
    }

}
