/*
 * Shows a paged list of task items in a RefreshableRecyclerView. onCreate wires the adapter and a
 * load listener and then requests page 1. Each later load derives the next page number from how
 * many items the adapter already holds. TestTaskListCallback receives the response together with
 * the reset flag. TaskAdapter picks, per row, between a local image, a one-character name badge or
 * a loaded picture.
 */
package com.peltemex.ds.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.home.TestTaskListCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    public static final String TAG = "TestActivity";

    public RefreshableRecyclerView recyclerView;

    public TaskAdapter adapter;

    public List<TaskItemBean> taskList = new ArrayList<>();

    public class TaskAdapter extends BaseQuickAdapter<TaskItemBean, BaseViewHolder> {

        /**
         * The ctx argument is not used; only the layout id and the list reach the superclass.
         */
        public TaskAdapter(Context ctx, List<TaskItemBean> dataList, int itemResId) {
            super(itemResId, dataList);
        }

        @Override
        public void convert(BaseViewHolder helper, TaskItemBean item) {
            ImageView pic = helper.getView(R.id.pic);
            TextView progress = helper.getView(R.id.progress);
            TextView titleTV = helper.getView(R.id.title);
            TextView descTV = helper.getView(R.id.desc);
            // For ids "-1" and "-2", pic holds a drawable resource id written as decimal digits.
            // Integer.valueOf throws NumberFormatException if it is not numeric.
            if ("-1".equals(item.getId()) || "-2".equals(item.getId())) {
                progress.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                pic.setImageResource(Integer.valueOf(item.getPic()));
            } else if(TextUtils.isEmpty(item.getPic()) &&
                    !TextUtils.isEmpty(item.getName())) {
                progress.setVisibility(View.VISIBLE);
                pic.setVisibility(View.GONE);
                // Shows the first UTF-16 character of the name. This is safe because the branch
                // already requires a non-empty name.
                progress.setText(item.getName().substring(0, 1));
            } else {
                progress.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), pic);
            }
            titleTV.setText(item.getName());
            // Hides the description view when intro is empty so the row collapses to its title.
            if (TextUtils.isEmpty(item.getIntro())) {
                descTV.setVisibility(View.GONE);
            } else {
                descTV.setVisibility(View.VISIBLE);
                descTV.setText(item.getIntro());
            }
        }
    }

    /**
     * Pages of 30 that the adapter holds, rounded up: 30 items give 1 page, 31 give 2, 0 give 0.
     */
    private int getPageCount() {
        return adapter.getData().size() % 30 == 0
            ? adapter.getData().size() / 30
            : (adapter.getData().size() / 30 + 1);
    }

    /**
     * A reset completes any pending load-more state and asks for page "1". Otherwise it asks for
     * the page after those already held: 60 items give 2 pages, so it requests "3".
     */
    public void loadPage(boolean isReset) {
        if (isReset) {
            adapter.loadMoreComplete();
        }
        Context ctx = getApplicationContext();
        String page = isReset
            ? "1"
            : TextUtils2.newBuilder("").append(getPageCount() + 1).toString();
        // The page size "30" must stay equal to the divisor in getPageCount, or the computed next
        // page drifts.
        ApiRequests.fetchTaskItemList(ctx, "", page,
            "30", new TestTaskListCallback(this, ctx, isReset));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBarLight();

        setContentView(R.layout.activity_test2);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new TaskAdapter(this, taskList, R.layout.task_item);
        recyclerView.setAdapter(adapter);
        // The listener's flag tells loadPage whether to restart from page 1 or append the next
        // page.
        recyclerView.setOnLoadListener((isReset) -> loadPage(isReset));

        loadPage(true);
    }

    public static RefreshableRecyclerView getRecyclerView(TestActivity ctx) {
        return ctx.recyclerView;
    }

}
