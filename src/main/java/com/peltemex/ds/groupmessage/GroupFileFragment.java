/*
 * Shows a group's files as a two-column grid and pages them from the server 30 at a time. The
 * group id comes in through setQid; the first load runs from setQid if the view already exists, or
 * else from onViewCreated, so the call order of the two does not matter. Refresh and load-more
 * events from the RefreshableRecyclerView both go through loadData. loadData hands the reply to a
 * GroupFileCallback built with the refresh flag, and GroupFileAdapter binds each GroupFileItemBean
 * to a card.
 */
package com.peltemex.ds.groupmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.base.BaseFragment;
import app.groupmessage.GroupFileCallback;
import app.groupmessage.GroupFileItemClickListener;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFileFragment extends BaseFragment {

    public RefreshableRecyclerView recyclerView;
    public GroupFileAdapter adapter;
    /**
     * Group id sent with every file request; the initial load only happens once it is non-empty.
     */
    public String qid;

    /**
     * The adapter is null until onCreateView runs, so a call made before then only stores the id,
     * and onViewCreated starts the load instead. Once the adapter exists, this reloads right away,
     * even for an empty id.
     */
    public void setQid(String qid) {
        this.qid = qid;
        if (adapter != null)
            loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A refresh sends a null cursor to get the first page. A load-more uses the id of the item
     * that TextUtils2.getItemAfterData picks for -1 as the after cursor. Nothing runs before the
     * view is built.
     */
    public void loadData(boolean ifRefresh) {
        if (adapter == null)
            return;

        String after = null;
        if (!ifRefresh &&
                adapter.getData() != null && adapter.getData().size() > 0) {
            after = ((GroupFileItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }
        // Page size, sent to the API as the string "30".
        int first = 30;

        Context context = getAppContext();
        ApiRequests.fetchGroupFiles(context,
                qid, after, String.valueOf(first),
                new GroupFileCallback(this, context, ifRefresh));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RefreshableRecyclerView(getContext());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));

        // The 16dp spacing is converted to pixels once, here, and shared by every cell through the
        // decoration.
        recyclerView.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(getActivity(), 16.0F)));
        recyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(getActivity(), 2));

        recyclerView.getRecyclerView().setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Starts with no data. Items arrive through the callback that loadData creates.
        adapter = new GroupFileAdapter(getActivity(), null, R.layout.video_market_item);

        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new GroupFileItemClickListener(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadListener(isRefresh -> {
            loadData(isRefresh);
        });

        // The empty layout is shown while the adapter holds no items.
        adapter.setEmptyView(R.layout.group_file_empty);

        return recyclerView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Covers the case where setQid ran before the view existed. With an empty id, no request
        // is made.
        if (!TextUtils.isEmpty(qid))
            loadData( true);
    }

    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        // Two columns: outer edges get the full spacing, the shared inner edge half of it.
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left or right column comes from position parity. Position 3 gives 3 % 2 = 1, the
            // right column. A view with no adapter position gives -1, matching neither branch, so
            // only its top offset is set.
            final int column = parent.getChildAdapterPosition(view) % 2;
            if (column == 0) {
                // With spacing 32px, a left cell gets 32 left and 16 right, and a right cell gets
                // 16 left and 32 right. The middle gap is 16 + 16 = 32, equal to each outer
                // margin.
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else if (column == 1) {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
            outRect.top = spacing;
        }
    }


    public class GroupFileAdapter extends BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> {

        public GroupFileAdapter(Context context, List<GroupFileItemBean> data, int layoutResId) {
            super(layoutResId,data);
            setEnableLoadMore(true);
            // With load-more on, the library asks for the next page once the list is within 6
            // items of its end.
            setPreLoadNumber(6);

        }

        @Override
        public void convert(BaseViewHolder holder, GroupFileItemBean item) {
            ImageView imageView = (ImageView) holder.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), imageView);
            holder.getView(R.id.status_text).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.title)).setText(item.getTitle());

            holder.setText(R.id.duration, item.getDuration());
            // The sales count is shown after a fixed text prefix.
            holder.setText(R.id.buy_count, "已售" + item.getBuy_count());
            holder.setText(R.id.price, item.getPrice());
        }
    }

    public static RefreshableRecyclerView getRecyclerView(GroupFileFragment fragment) {
        return fragment.recyclerView;
    }

    private List<GroupFileItemBean> createPlaceholderItems() {
        List<GroupFileItemBean> items = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            GroupFileItemBean item = new GroupFileItemBean();
            items.add(item);
        }

        return items;
    }
}
