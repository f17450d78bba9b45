/*
 * Shows a paged list of tasks from ApiRequests.fetchTaskItemList, with two local entries (ids "-1"
 * and "-2") pinned at the top, a pull-to-refresh header, an optional search box and a popup of
 * actions for each item. onViewCreated calls loadTasks(true) for page 1. A successful first page
 * replaces the adapter data and prepends the local entries. The adapter's load-more callback calls
 * loadTasks(false), which derives the next page number from how many server items are held. A
 * search replaces the list with one page and turns load-more off, and reloading page 1 turns it
 * back on.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;
import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;
import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.mine.ShareActivity;
import com.peltemex.ds.mine.agent.AgentCenterActivity;
import com.peltemex.ds.mine.member.MemberActivity;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.LoadMoreDefaultView;
import app.util.TextUtils2;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh header, adapter and refresh layout are all built in onCreateView. loadTasks and
 * onFragmentReady return early when called before that.
 */
public class HotTaskFragment extends BaseFragment {

    /**
     * Fraction of the header height that must be pulled before the shoot view's progress rises
     * above 0; see onPulling.
     */
    public static final float REFRESH_THRESHOLD = 0.3f;
    public static final int FIRST_PAGE = 1;
    /**
     * Backing list handed to TaskAdapter. getPageCount reads it and skips the local entries by
     * their ids.
     */
    public List<TaskItemBean> tasks = new ArrayList<>();
    public RecyclerView recyclerView;
    public TaskAdapter adapter;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootView;

    /**
     * Optional search bar. When null, onCreateView wires no search handlers and the toolbar search
     * item does nothing.
     */
    public View searchLayout;
    /**
     * Current visibility of searchLayout, flipped between GONE and VISIBLE by the toolbar search
     * item.
     */
    public int searchVisibility = View.GONE;
    public EditText searchEdit;
    /**
     * Sent to fetchTaskItemList as the first filter argument on every regular page request. A
     * search sends the typed text in that same argument instead.
     */
    public String categoryId;


    @Override
    public void onFragmentReady() {
        // Before onCreateView has run there is no list to scroll yet.
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    public int getSearchVisibility() {
        return searchVisibility;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Renders one task row: an image or a one-character text badge, the title, an optional intro
     * line, and a more button that opens the task's action popup.
     */
    public class TaskAdapter extends BaseQuickAdapter<TaskItemBean, BaseViewHolder> {

        public TaskAdapter(Context context, List<TaskItemBean> items, int layoutId) {
            super(layoutId, items);
            setEnableLoadMore(true);
            // Asks for the next page once the last 6 rows come into view, so the request starts
            // before the user reaches the end.
            setPreLoadNumber(6);
        }

        @Override
        public void convert(final BaseViewHolder helper, final TaskItemBean taskItem) {
            ImageView thumb = (ImageView) helper.getView(R.id.pic);
            TextView pic = (TextView) helper.getView(R.id.progress);
            TextView title = (TextView) helper.getView(R.id.title);
            TextView intro = (TextView) helper.getView(R.id.desc);

            // Local entries from getDefaultTasks keep a drawable resource id as text in pic, so it
            // is parsed back to an int rather than loaded as an image url.
            if ("-1".equals(taskItem.getId()) || "-2".equals(taskItem.getId())) {
                pic.setVisibility(View.GONE);
                thumb.setVisibility(View.VISIBLE);
                thumb.setImageResource(Integer.valueOf(taskItem.getPic()));
            } else {
                if (!TextUtils.isEmpty(taskItem.getPic())) {
                    pic.setVisibility(View.GONE);
                    thumb.setVisibility(View.VISIBLE);
                    AppUtils.loadImageIfNotEmpty(mContext, taskItem.getPic(), thumb);
                } else if (!TextUtils.isEmpty(taskItem.getName())) {
                    pic.setVisibility(View.VISIBLE);
                    thumb.setVisibility(View.GONE);
                    pic.setText(taskItem.getName().substring(0, 1));
                } else {
                    pic.setVisibility(View.GONE);
                    thumb.setVisibility(View.VISIBLE);
                    AppUtils.loadImageIfNotEmpty(mContext, taskItem.getPic(), thumb);
                }

            }

            title.setText(taskItem.getName());
            // TextUtils.isEmpty treats null as empty, so a missing intro also hides the line.
            if (TextUtils.isEmpty(taskItem.getIntro())) {
                intro.setVisibility(View.GONE);
            } else {
                intro.setVisibility(View.VISIBLE);
                intro.setText(taskItem.getIntro());
            }

            // The more button is wired on every row, local or server, and opens the same popup the
            // row click opens for tasks without a url.
            final View moreView = helper.getView(R.id.search_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTaskPopup(moreView, taskItem);
                }
            });
        }
    }

    /**
     * Assigns shootView from the inflated header. It must run before the refresh listener or load
     * callbacks use shootView, and onCreateView calls it while setting the header.
     */
    private View createRefreshHeader() {
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);

        shootView = headerView.findViewById(R.id.shoot_view);
        return headerView;
    }

    /**
     * Appends the next page (isFirst false) instead of reloading page 1; refreshTasks is its
     * public entry point.
     */
    private void reloadTasks() {
        loadTasks(false);
    }

    /**
     * Counts the 30-item pages already held, using only server items and rounding up. For example,
     * 2 local entries plus 45 server items give 45 / 30 = 1 remainder 15, so 2 pages; exactly 60
     * server items give 2.
     */
    private int getPageCount() {
        int size = 0;
        for (TaskItemBean t : tasks) {
            if (!"-1".equals(t.getId()) && !"-2".equals(t.getId())) {
                size++;
            }
        }
        return size % 30 == 0 ? size / 30 : size / 30 + 1;
    }

    /**
     * Fetches one 30-item page. isFirst true requests page 1 and rebuilds the list; false requests
     * the page after those counted by getPageCount and appends it.
     */
    public void loadTasks(final boolean isFirst) {
        if (adapter == null) {
            return;
        }

        // Clears any earlier end or failure state, so load-more can fire again after the reload.
        if (isFirst) {
            adapter.loadMoreComplete();
        }

        String pageNum = null;
        if (isFirst) {
            pageNum = "1";
        } else {
            // The int addition runs before the string concatenation, so 30 held items give "2",
            // not "11".
            pageNum = getPageCount() + 1 + "";
        }
        // Page size is sent as the string "30" and must match the full-page check in onSuccess.
        ApiRequests.fetchTaskItemList(getAppContext(), categoryId, pageNum, "30", new ApiCallback<BaseListBean<TaskItemBean>>(getAppContext()) {
            @Override
            public void onSuccess(BaseListBean<TaskItemBean> data) {
                // On a first page, the server list replaces everything and the local entries go
                // back in at position 0. Load-more is re-enabled in case a search turned it off,
                // and the refresh header is stopped.
                if (isFirst) {
                    adapter.replaceData(data.getList());
                    adapter.addData(0, getDefaultTasks());
                    adapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                    shootView.reset();
                } else {
                    adapter.addData(data.getList());
                }
                // A full page of 30 means more may follow; a shorter page, including an empty one,
                // ends load-more. The check reads only the server list, so the local entries never
                // count toward it.
                if (data.getList().size() == 30) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(false);
                }
            }

            // A failure stops the refresh header and marks load-more as failed, for first and
            // later pages alike; the rows already shown stay.
            @Override
            public void onError(Throwable e, String message) {
                TextUtils2.logError("onError: e:", e, " msg:", message, "mamz");
                refreshLayout.setRefreshing(false);
                shootView.reset();
                adapter.loadMoreFail();
            }
        });

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later steps depend on this build order: the adapter comes before its load-more listener
        // and setAdapter, and the refresh header that sets shootView comes before the pull
        // listener that uses it.
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter(getContext(), tasks, R.layout.task_item);
        adapter.setLoadMoreView(new LoadMoreDefaultView());
        // Passing recyclerView lets the adapter watch scrolling to fire the request; each request
        // appends the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTasks(false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {
                TaskItemBean task = HotTaskFragment.this.adapter.getItem(position);
                String url = task.getUrl();
                // Rows without a url, such as the two local entries, open the action popup; the
                // rest open their url directly.
                if (TextUtils.isEmpty(url)) {
                    showTaskPopup(view, task);
                } else {
                    startViewIntent(url);
                }

            }

        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null) {
                    // Pull-to-refresh is enabled only while the list is scrolled fully to the top
                    // (offset 0), so a downward drag in the middle of the list scrolls it instead
                    // of refreshing.
                    refreshLayout.setEnabled(recyclerView.computeVerticalScrollOffset() == 0);
                }

            }
        });

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(createRefreshHeader());
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                shootView.start();
                loadTasks(true);
            }

            @Override
            public void onPulling(int i) {
                // Maps pull distance to progress after the first 30% of the header height. For a
                // 100 px header, i = 30 gives 0, i = 65 gives (0.65 - 0.3) / 0.7 = 0.5 and i = 100
                // gives 1. Shorter pulls give negative values and longer ones exceed 1.
                float alpha = (((float) i / getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height)) - REFRESH_THRESHOLD) / (1 - REFRESH_THRESHOLD);
                shootView.setProgress(0, alpha);
            }

            @Override
            public void onRefreshStateChanged(boolean b) {

            }
        });

        if (searchLayout != null) {
            searchEdit = searchLayout.findViewById(R.id.edit);
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the search IME action is consumed (returns true); other actions return
                    // false and get default handling.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                            showToast("搜索内容不能为空");
                        } else {
                            String pageNum = "1";
                            String numPerPage = "30";
                            // A search reuses the task list endpoint, putting the typed text where
                            // loadTasks puts categoryId, and asks for page 1 of 30.
                            ApiRequests.fetchTaskItemList(getAppContext(), searchEdit.getText().toString(), pageNum, numPerPage, new ApiCallback<BaseListBean<TaskItemBean>>(getAppContext()) {
                                @Override
                                public void onSuccess(BaseListBean<TaskItemBean> data) {
                                    adapter.replaceData(data.getList());
                                    // Search results are a single page, so load-more is switched
                                    // off; it is switched back on when the normal first page loads.
                                    adapter.setEnableLoadMore(false);
                                }

                                // A failed search is only logged; the current list stays on
                                // screen.
                                @Override
                                public void onError(Throwable e, String message) {
                                    TextUtils2.logError("onError: e:", e, " msg:", message, "mamz");
                                }
                            });
                        }
                        return true;
                    }
                    return false;
                }
            });
            searchLayout.findViewById(R.id.clear_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText("");
                    // Clearing the box reloads page 1, which restores the local entries and
                    // re-enables load-more after a search.
                    loadTasks(true);
                }
            });
        }
        // Needed so onCreateOptionsMenu adds the toolbar search item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Starts the first load once the view exists. Before onCreateView sets the adapter,
        // loadTasks would return at once.
        loadTasks(true);
    }

    /**
     * Builds the two local entries: id "-1" leads to the share, member and agent actions, and id
     * "-2" leads to the invite-code dialog (see showTaskPopup). Each stores a drawable resource id
     * as text in pic, which convert parses back.
     */
    private List<TaskItemBean> getDefaultTasks() {
        List<TaskItemBean> tasks = new ArrayList<>();
        TaskItemBean newUser = new TaskItemBean();
        newUser.setPic(String.valueOf(R.mipmap.task_item_new_user));
        newUser.setId("-1");
        newUser.setName("邀请新用户");
        tasks.add(newUser);
        TaskItemBean inviteCode = new TaskItemBean();
        inviteCode.setPic(String.valueOf(R.mipmap.task_item_invite_code));
        inviteCode.setId("-2");
        inviteCode.setName("补填邀请码");
        tasks.add(inviteCode);
        return tasks;
    }

    /**
     * Toggles the search bar, and hiding it also closes the keyboard. It returns false in every
     * case, so the selection is never reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.toolbar_search == id && searchLayout != null) {
            if (searchVisibility == View.GONE) {
                searchVisibility = View.VISIBLE;
            } else {
                searchVisibility = View.GONE;
                InputMethodUtils.hideKeyboard(getContext(), searchEdit);
            }
            searchLayout.setVisibility(searchVisibility);
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_you_toolbar, menu);
    }

    /**
     * Bottom-styled dialog for entering an invite code. Input that is blank after trimming only
     * shows a toast; any other input is sent untrimmed to submitInviteCode.
     */
    private void showInviteCodeDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.BottomPopupDialog);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.popup_input_invite_code, null);
        EditText edit = layout.findViewById(R.id.edit);
        View ok = layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    showToast("邀请码不能为空");
                } else {
                    submitInviteCode(edit.getText().toString());
                }

            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows a drop-down of one to three actions next to showAnchor, depending on the task id, and
     * dims the activity window to 40% while it is open.
     */
    private void showTaskPopup(View showAnchor, final TaskItemBean taskItem) {
        // The anchor passed here as content is replaced by popupView through setContentView before
        // the popup is shown.
        final PopupWindow popup = new PopupWindow(showAnchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x40000000));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.you_search_popup, null);
        TextView channel = popupView.findViewById(R.id.action_channel);
        TextView collect = popupView.findViewById(R.id.action_collect);
        TextView home = popupView.findViewById(R.id.action_home);
        View line1 = popupView.findViewById(R.id.line1);
        View line2 = popupView.findViewById(R.id.line2);
        // Id "-1" gets three actions (share, member center and agent center), with the second
        // divider shown.
        if ("-1".equals(taskItem.getId())) {
            channel.setText("进行邀请");
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareActivity.startShareActivity(getActivity());
                    popup.dismiss();
                }
            });
            collect.setText("会员中心");
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), MemberActivity.class));
                    popup.dismiss();
                }
            });
            line2.setVisibility(View.VISIBLE);
            home.setVisibility(View.VISIBLE);
            home.setText("代理中心");
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), AgentCenterActivity.class));
                    popup.dismiss();
                }
            });
        } else if ("-2".equals(taskItem.getId())) {
            // Id "-2" gets a single action that opens the invite-code dialog; the first divider
            // and the second entry are hidden.
            line1.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
            channel.setText("进行补填");
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInviteCodeDialog();
                    popup.dismiss();
                }
            });
        } else {
            // Server tasks get a single action that opens the task url.
            line1.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
            channel.setText("打开");
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startViewIntent(taskItem.getUrl());
                    popup.dismiss();
                }
            });
        }
        popup.setContentView(popupView);
        // Shifts the popup 160 dp to the left and up by the anchor's height, so its top lines up
        // with the anchor's top instead of its bottom.
        popup.showAsDropDown(showAnchor, -DensityUtils.dp2px(getAppContext(), 160f), -showAnchor.getHeight());
        // Restores full window alpha however the popup closes, whether by an action, an outside
        // tap or back.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens any url with ACTION_VIEW so the system picks the handler; empty or null urls do
     * nothing.
     */
    private void startViewIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    // Entry points for the listener and callback classes, which cannot reach the private members.
    public static List<TaskItemBean> getDefaultTaskList(HotTaskFragment fragment) {
        return fragment.getDefaultTasks();
    }

    /**
     * Goes through reloadTasks, so it appends the next page rather than reloading page 1.
     */
    public static void refreshTasks(HotTaskFragment fragment) {
        fragment.reloadTasks();
    }

    public static void showInviteDialog(HotTaskFragment fragment) {
        fragment.showInviteCodeDialog();
    }

    public static EditText getSearchEdit(HotTaskFragment fragment) {
        return fragment.searchEdit;
    }

    public static RecyclerView getRecyclerView(HotTaskFragment fragment) {
        return fragment.recyclerView;
    }

    public static List<TaskItemBean> getTaskList(HotTaskFragment fragment) {
        return fragment.tasks;
    }

    public static void showMessage(HotTaskFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void launchUrl(HotTaskFragment fragment, String url) {
        fragment.startViewIntent(url);
    }

    /**
     * Sends the code through writeShareCode; on failure the server's message is shown as a toast.
     */
    private void submitInviteCode(String code) {
        ApiRequests.writeShareCode(getAppContext(), code, new ApiCallback<Object>(getAppContext()) {
            @Override
            public void onSuccess(final Object inviteCodeRet) {
                // On success, hides the keyboard and reloads page 1 of the list. The search box
                // exists only when the host set a search layout.
                if (searchEdit != null)
                    InputMethodUtils.hideKeyboard(getContext(), searchEdit);
                showToast("补填成功");
                loadTasks(true);
            }

            @Override
            public void onError(Throwable e, String message) {
                showToast(message);
            }
        });
    }
}
