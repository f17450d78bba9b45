/*
 * Wraps a RecyclerView in a SmartRefreshLayout inside this FrameLayout and feeds paged results
 * into a BaseQuickAdapter. The caller passes each page to updateData or updateDataWithPageSize, or
 * reports failure through finishLoading; both end the spinner, choose content, empty, error or
 * no-network on an optional StateView, and track page boundaries through pageOffset. Load-more
 * comes from SmartRefreshLayout's footer when enableLoadMore is true, or from the adapter's own
 * load-more and LoadListener when it is false. setAdapter and onFinishInflate read the flags once,
 * so they must be set before those run.
 */
package com.peltemex.ds.view.refreshrecycler;

import androidx.annotation.LayoutRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.peltemex.ds.globalstatic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refresh.recycler.view.callback.impl.OnLoadMoreCallback;
import refresh.recycler.view.callback.impl.OnRefreshCallback;
import refresh.recycler.view.callback.impl.OnRetryClickCallback;

import java.lang.reflect.Field;
import java.util.List;

public class RefreshableRecyclerView extends FrameLayout {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public StateView stateView;
    public LoadListener loadListener;

    public BaseQuickAdapter adapter;
    public boolean enableStateView = false;
    public boolean enableLoadMore = false;
    public boolean enableRefresh = true;

    /**
     * -1 means no layout was chosen; showNoNet then falls back to the current retry view.
     */
    public int noNetResource = -1;
    public int retryResource = -1;
    /**
     * Number of items received beyond the page size across the pages so far; getCurrentPage
     * subtracts it so page counting stays aligned to 30.
     */
    public int pageOffset = 0;


    public RefreshableRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(getContext(), attrs, defStyleAttr);
    }

    /**
     * Reads StateView's private mRetryResource by reflection; returns -1 if the field cannot be
     * found or read.
     */
    private int getRetryResId() {
        int ret = -1;
        try {
            Field field = StateView.class.getDeclaredField("mRetryResource");
            field.setAccessible(true);
            ret = field.getInt(stateView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Drops StateView's cached retry view so the next showRetry is not served by a view inflated
     * from whichever retry resource was set before.
     */
    private void clearRetryView() {
        try {
            Field field = StateView.class.getDeclaredField("mRetryView");
            field.setAccessible(true);
            field.set(stateView, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void appendData(List data) {
        updateData(data, false);
    }

    /**
     * Static setter that also returns the stored offset.
     */
    public static int setPageOffset(RefreshableRecyclerView view, int offset) {
        return view.pageOffset = offset;
    }

    /**
     * 将这次添加的数据按固定分页总数加页数
     *
     * @param data
     * @param refresh true，刷新
     */
    public void updateData(List data, boolean refresh) {
        // Nothing happens without an adapter, so the spinners are not stopped either; data must be
        // non-null because its size is read below.
        if (adapter == null) {
            return;
        }
        // A refresh replaces the list and resets pageOffset before it is recounted, so a refresh
        // of 32 items leaves pageOffset at 2.
        if (refresh) {
            setPageOffset(this, 0);
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadMore();
        }

        if (enableStateView) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                showContent();
            } else {
                showEmpty();
            }
        }

        // Only the adapter's own load-more is told here; when enableLoadMore is true,
        // SmartRefreshLayout's finishLoadMore above is all that ends it.
        if (!enableLoadMore) {
            // A full page (30 or more) means more may follow; anything shorter ends load-more.
            // Example: appending 35 items adds 5 to pageOffset and calls loadMoreComplete, while
            // 12 items call loadMoreEnd.
            if (data.size() >= 30) {
                if (data.size() > 30) {
                    setPageOffset(this, pageOffset + data.size() - 30);
                }
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * 将这次添加的数据按指定分页总数加页数
     *
     * @param data
     * @param pageSize
     * @param refresh  true，刷新
     */
    public void updateDataWithPageSize(List data, int pageSize, boolean refresh) {
        if (adapter == null) {
            return;
        }
        if (refresh) {
            setPageOffset(this, 0);
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadMore();
        }

        if (enableStateView) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                showContent();
            } else {
                showEmpty();
            }
        }

        if (!enableLoadMore) {
            // Same as updateData but with the caller's page size: with pageSize 20, 25 items add 5
            // to pageOffset and 19 items end load-more.
            if (data.size() >= pageSize) {
                if (data.size() > pageSize) {
                    setPageOffset(this, pageOffset + data.size() - pageSize);
                }
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    }

    public void onLoadFailed() {
        finishLoading(false);
    }

    /**
     * Ends both spinners as failed. With state views on and an empty list, refresh true shows the
     * no-network view and false shows the error view; a non-empty list stays as content. The
     * adapter must be set, as its data and loadMoreFail are used.
     */
    public void finishLoading(boolean refresh) {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (enableStateView) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                showContent();
            } else {
                if (refresh) {
                    showNoNet();
                } else {
                    showError();
                }
            }
        }
        if (!enableLoadMore) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Ceiling of (size - pageOffset) / 30. Example: 65 items with pageOffset 5 gives 60, exactly 2
     * pages; 45 items with pageOffset 0 gives 1 full page plus a partial, so 2; an empty list
     * gives 0.
     */
    public int getCurrentPage() {
        if ((adapter.getData().size() - pageOffset) % 30 == 0) {
            return (adapter.getData().size() - pageOffset) / 30;
        }
        return (adapter.getData().size() - pageOffset) / 30 + 1;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    public StateView getStateView() {
        return stateView;
    }

    public void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout's attrs (id, padding, background) are this view's; the child views take none.
        recyclerView = new RecyclerView(context);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // StateView.inject is called only when enableStateView is already set; otherwise stateView
        // stays null and every show and set-resource wrapper below that checks it does nothing.
        if (enableStateView) {
            stateView = StateView.inject(refreshLayout);
        }

        // Any attribute that is missing falls back to the bundled common_stateview layouts; the
        // array is recycled before the values are used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Common_StateView);
        int emptyResId = ta.getResourceId(R.styleable.Common_StateView_common_emptyResource, R.layout.common_stateview_empty);
        int errorResId = ta.getResourceId(R.styleable.Common_StateView_common_retryResource, R.layout.common_stateview_error);
        int loadingResId = ta.getResourceId(R.styleable.Common_StateView_common_loadingResource, R.layout.common_stateview_loading);
        int noNetResId = ta.getResourceId(R.styleable.Common_StateView_common_noNetResource, R.layout.common_stateview_retry);
        ta.recycle();

        setEmptyResource(emptyResId);
        setLoadingResource(loadingResId);
        setRetryResource(errorResId);
        setNoNetResource(noNetResId);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached once, when inflation from XML ends; changing the flags afterwards
        // adds or removes none.
        if (enableLoadMore) {
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreCallback(this));
        }

        if (enableRefresh) {
            refreshLayout.setOnRefreshListener(new OnRefreshCallback(this));
        }

        if (enableStateView) {
            stateView.setOnRetryClickListener(new OnRetryClickCallback(this));
        }
    }

    /**
     * Call after setEnableLoadMore, because the flag is read here to decide whether the adapter's
     * own load-more is wired up.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        // A default empty view is installed when the adapter has none or its current one has no
        // children; an existing empty view must be a ViewGroup for this check.
        if (adapter.getEmptyView() == null || ((ViewGroup)adapter.getEmptyView()).getChildCount() <= 0) {
            adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.content_empty, null));
        }
        if (!enableLoadMore) {
            adapter.setEnableLoadMore(true);
            // The adapter asks for more data when the user scrolls within 6 items of the end, and
            // reports it to LoadListener as a non-refresh load.
            adapter.setPreLoadNumber(6);
            adapter.setOnLoadMoreListener(() -> {
                if (loadListener != null) {
                    loadListener.onLoad(false);
                }
            }, recyclerView);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyResource(@LayoutRes int emptyResource) {
        if (stateView != null) {
            stateView.setEmptyResource(emptyResource);
        }
    }

    /**
     * Also switches which load-more path updateData and finishLoading drive, since they check this
     * flag.
     */
    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        refreshLayout.setEnableRefresh(enable);
    }

    public void setEnableStateView(boolean enable) {
        this.enableStateView = enable;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadingResource(@LayoutRes int loadingResource) {
        if (stateView != null) {
            stateView.setLoadingResource(loadingResource);
        }
    }

    public void setNoNetResource(int resId) {
        this.noNetResource = resId;
    }

    public void setOnLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Stored only while a StateView exists, so without one retryResource keeps -1.
     */
    public void setRetryResource(@LayoutRes int retryResource){
        if (stateView != null){
            this.retryResource = retryResource;
            stateView.setRetryResource(retryResource);
        }
    }

    public void showContent() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void showEmpty() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    /**
     * Sets the retry resource back before clearing the cached view, since showNoNet may have
     * swapped it for the no-network layout.
     */
    public void showError() {
        if (stateView != null) {
            stateView.setRetryResource(retryResource);
            clearRetryView();
            stateView.showRetry();
        }
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    /**
     * With a no-network layout set, the cached retry view is dropped and the resource swapped so
     * showRetry shows that layout instead of the error view.
     */
    public void showNoNet() {
        if (stateView != null) {
            if (noNetResource == -1) {
                stateView.showRetry();
            } else {
                clearRetryView();
                stateView.setRetryResource(noNetResource);
                stateView.showRetry();
            }
        }
    }

    public interface ReloadListener {
        void onReload(boolean refresh);
    }

    /**
     * refresh tells whether a full reload or the next page is wanted; the adapter's load-more hook
     * passes false.
     */
    public interface LoadListener {
        void onLoad(boolean refresh);
    }
}
