/*
 * Lists the submissions made for one task, 30 per page, and lets the owner pass or reject those
 * still awaiting examination. The task id comes from the launching intent and is sent with every
 * page request. Paging state lives in pageIndex: loadPage resets it on reload, and
 * incrementPageIndex advances it for other classes. Row taps and row button taps go through
 * listener classes that call the static entry points. A pass or reject is sent to the server, and
 * on success the list is reloaded from its first page.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.HelpItemBean;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import app.util.TextUtils2;
import app.reward.ExamineChildClickListener;
import app.reward.ExamineItemClickListener;
import app.reward.ExamineTaskCallback;
import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util2.AppUtils;
import app.util2.ToastUtil;
import app.util2.TrackClick;

import java.util.ArrayList;
import java.util.List;

public class ExamineActivity extends BaseActivity implements View.OnClickListener {

    public CommonTitleBar titleBar;
    public SlidrInterface lockHelper;

    public RefreshableRecyclerView refreshRecyclerView;
    public Button submitButton;

    public ExamineTaskAdapter adapter;
    /**
     * Zero-based page number sent with the next request. loadPage(true) sets it back to 0, and
     * nothing in this class except incrementPageIndex moves it forward.
     */
    public int pageIndex;
    /**
     * Id of the task whose submissions are listed. It is read from the intent in onCreate and sent
     * with each page request, so it must be set before initRecycler starts the first load.
     */
    public String taskId;

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("");
        titleBar.setLeftIconOnClickListener(v -> finish());
    }

    private void initViews() {
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Binds one HelpItemBean submission per row, using the item_examine layout.
     */
    private class ExamineTaskAdapter extends BaseQuickAdapter<HelpItemBean, BaseViewHolder> {

        public ExamineTaskAdapter(Context context, List<HelpItemBean> data) {
            super(R.layout.item_examine, data);
        }

        @Override
        public void convert(BaseViewHolder helper, HelpItemBean item) {
            helper.setText(R.id.state, statusToText(item.getStatus()));
            helper.setText(R.id.title, item.getUsername());
            helper.setText(R.id.time, item.getSubmit_time());
            // The submission's answers: the texts typed, and the first screenshot as the image.
            StringBuilder answers = new StringBuilder();
            String image = "";
            // Steps of type "5" carry an image url. Because image starts empty, the first such
            // step with a non-empty url sets it and later ones are ignored. Other steps with text
            // add a numbered line: steps 1 "abc" (text), 2 (url U) and 3 "xyz" give answers "1.
            // abc\n3. xyz" and image U.
            for (TaskStepBean step : item.getStep_list()) {
                if ("5".equals(step.getType())) {
                    image = image.isEmpty() ? step.getUrl() : image;
                } else if (!TextUtils.isEmpty(step.getContent())) {
                    answers.append(step.getNo()).append(". ").append(step.getContent()).append("\n");
                }
            }
            // trim drops the newline left after the last answer.
            helper.setText(R.id.count, answers.toString().trim());
            AppUtils.loadImageIfNotEmpty(mContext, image, helper.getView(R.id.img));
            // Only a submission awaiting examination can be passed or rejected.
            helper.setGone(R.id.add, "2".equals(item.getStatus()));
            helper.setGone(R.id.verify, "2".equals(item.getStatus()));

            // Registers both buttons so their taps reach the child click listener set in
            // initRecycler, and from there onItemChildClick.
            helper.addOnClickListener(R.id.add);
            helper.addOnClickListener(R.id.verify);
        }

        /**
         * A null status throws NullPointerException, because a Java switch on a String calls its
         * hashCode.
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
     * With reload, the page number goes back to 0 first; otherwise the current pageIndex is sent,
     * so a load-more request asks for whatever page the counter has reached. Results go to
     * ExamineTaskCallback, which is given this activity.
     */
    private void loadPage(boolean reload) {
        if (reload) {
            pageIndex = 0;
        }

        ApiRequests.fetchHelpList(getApplicationContext(), taskId, pageIndex + "", "30",
                new ExamineTaskCallback(this, getApplicationContext()));
    }

    private void initRecycler() {
        refreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecyclerView.setEnableRefresh(true);
        // The refresh view passes a reload flag, and that flag decides whether paging restarts at
        // page 0.
        refreshRecyclerView.setOnLoadListener((isReload) -> {
            loadPage(isReload);
        });

        // The adapter starts with an empty list, which the page requests fill. The empty view is
        // what shows while the list has no rows.
        adapter = new ExamineTaskAdapter(this, new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new ExamineItemClickListener(this));
        adapter.setOnItemChildClickListener(new ExamineChildClickListener(this));
        adapter.setEmptyView(AppUtils.createEmptyView(this, ""));
        refreshRecyclerView.setAdapter(adapter);

        // The first load runs only after the adapter, its listeners and the empty view are in
        // place.
        loadPage(true);
    }

    /**
     * The extra key used here must match the one onCreate reads. Otherwise getStringExtra returns
     * null and taskId is null.
     */
    public static void start(Context context, String extra) {
        Intent intent = new Intent(context, ExamineActivity.class);
        intent.putExtra("", extra);
        context.startActivity(intent);
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.examine_activity);
        // Read before initRecycler, because its first load sends taskId.
        taskId = getIntent().getStringExtra("");

        // The content view must be set before these init methods look up views, and initLock must
        // run before setLocked is used.
        initStatusBarPadding();
        initLock();
        initTitleBar();
        initViews();

        initRecycler();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * position indexes the adapter's data, whose items are HelpItemBean. The add view sends status
     * "4" and the verify view sends "3".
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.add:
                verify(((HelpItemBean) adapter.getData().get(position)).getId(), "4");
                break;
            case R.id.verify:
                verify(((HelpItemBean) adapter.getData().get(position)).getId(), "3");
                break;
        }
    }

    /** Passes ("3") or rejects ("4") a submission, then lists the submissions again. */
    private void verify(String helpId, String status) {
        ApiRequests.verifyHelp(getApplicationContext(), helpId, status, new ApiCallback<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object data) {
                showShortToast("3".equals(status) ? "已通过" : "已驳回");
                // Reloading from page 0 shows the changed status and hides that row's pass and
                // reject buttons.
                loadPage(true);
            }

            @Override
            public void onError(Throwable e, String msg) {
                showShortToast(msg);
            }
        });
    }

    // Entry points for the listener and callback classes, which cannot reach the private members.
    public static void callItemClick(ExamineActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }

    public static void callItemChildClick(ExamineActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.onItemChildClick(adapter, view, position);
    }

    /**
     * Returns the page number from before the increment: with pageIndex 0 it returns 0 and leaves
     * 1.
     */
    public static int incrementPageIndex(ExamineActivity activity) {
        return activity.pageIndex++;
    }

    public static RefreshableRecyclerView getRefreshRecyclerView(ExamineActivity activity) {
        return activity.refreshRecyclerView;
    }

    public void initLock() {
        lockHelper = Slidr.attach(this);
    }

    /**
     * lockHelper stays null until initLock runs in onCreate, so this must not be called earlier.
     */
    public void setLocked(boolean isLocked) {
        if (isLocked) {
            lockHelper.unlock();
        } else {
            lockHelper.lock();
        }
    }

}
