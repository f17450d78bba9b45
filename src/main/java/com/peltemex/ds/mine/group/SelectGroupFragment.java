/*
 * Lists groups to choose from in up to two sections, one for each list in the server response,
 * with a search box and paged loading. loadGroups asks for page 1 on a fresh load, or for the next
 * page computed from the rows already held. It passes results to SelectGroupListCallback with the
 * isFirst flag. GroupAdapter keeps at most one row checked by remembering its position and reports
 * each change to the host. The host must be a SelectGroupActivity, because the adapter casts its
 * context to that class.
 */
package com.peltemex.ds.mine.group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.beans.GroupInfoBean;
import com.peltemex.ds.beans.GroupSelectBean;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.GlobalData;
import app.base.LoadMoreDefaultView;
import app.group.callback.GroupItemClickListener;
import app.group.callback.SelectGroupListCallback;
import app.group.callback.GroupLoadMoreListener;
import app.group.callback.SearchEditorListener;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupFragment extends BaseFragment {

    /**
     * A fresh load sends the literal page "1". Later pages add this value to the page count of the
     * loaded rows.
     */
    public static final int INITIAL_PAGE = 1;

    public EditText searchInput;

    public View clearButton;

    public RecyclerView recyclerView;

    public GroupAdapter groupAdapter;

    /**
     * KeywordWatcher updates this on every text change, but it is sent only when a load runs.
     */
    public String keyword;

    public class GroupAdapter extends BaseSectionQuickAdapter<GroupItem, BaseViewHolder> {

        /**
         * Position of the single checked row, or -1 when none is checked. getSelectedGroup reads
         * the data entry at this position.
         */
        public int selectedPosition;

        public GroupAdapter() {
            super(R.layout.select_group_item, R.layout.select_group_item_header, null);
            this.selectedPosition = -1;
            setOnItemClickListener(new GroupItemClickListener(this, SelectGroupFragment.this));
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, GroupItem groupItem) {
            CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.checkbox);
            checkBox.setChecked(groupItem.t.isSelect());
            // A click that would uncheck the box checks it again, so tapping a selected row never
            // deselects it. Checking a new row unchecks the previously selected one.
            checkBox.setOnClickListener(view -> {
                boolean isChecked = checkBox.isChecked();
                if (!isChecked) {
                    checkBox.setChecked(true);
                } else {
                    int adapterPosition = baseViewHolder.getAdapterPosition();
                    if (isChecked) {
                        if (this.selectedPosition != -1) {
                            ((GroupItem) GroupAdapter.this.getItem(this.selectedPosition)).t.setSelect(false);
                        }
                        this.selectedPosition = adapterPosition;
                    } else {
                        this.selectedPosition = -1;
                    }
                    ((GroupItem) getItem(adapterPosition)).t.setSelect(isChecked);
                    // A full refresh redraws the old row's checkbox as unchecked.
                    notifyDataSetChanged();
                    ((SelectGroupActivity) SelectGroupFragment.this.getContext()).setOkEnabled(this.selectedPosition != -1);
                }
            });
            baseViewHolder.setText(R.id.name, groupItem.t.getName());
            AppUtils.loadImageIfNotEmpty(this.mContext, groupItem.t.getAvatar(), (ImageView) baseViewHolder.getView(R.id.head));
        }

        @Override
        public void convertHead(BaseViewHolder baseViewHolder, GroupItem groupItem) {
            baseViewHolder.setText(R.id.name, groupItem.header);
        }

        /**
         * Linear scan for the header of the given kind, returning null when there is none.
         * bindGroups uses this to add each header only once across pages.
         */
        private GroupItem findHeader(boolean isMine) {
            for (GroupItem groupItem : getData()) {
                if (groupItem.isMine == isMine && groupItem.isHeader) {
                    return groupItem;
                }
            }
            return null;
        }

        public GroupInfoBean getSelectedGroup() {
            // No data or no selection gives null, and the activity then returns no extra.
            if (getData() == null || this.selectedPosition == -1) {
                return null;
            }
            return (GroupInfoBean) ((GroupItem) getData().get(this.selectedPosition)).t;
        }

        /**
         * A fresh load clears the rows and the selection; later pages append. Example: page 1 with
         * 2 own groups and 3 others gives header, 2 rows, header, 3 rows (7 entries). A later page
         * with 1 other group adds only that row.
         */
        public void bindGroups(GroupSelectBean groupSelectBean, boolean isFirst) {
            if (isFirst) {
                getData().clear();
                // The chosen row is gone with the old list.
                this.selectedPosition = -1;
            }
            // A section is added only when its list is non-empty, so an empty list adds no header.
            if (groupSelectBean.getMy_qun_list() != null && groupSelectBean.getMy_qun_list().size() > 0) {
                if (findHeader(true) == null) {
                    getData().add(new GroupItem(true, "\u6211\u521b\u5efa\u7684\u7fa4\u804a"));
                }
                for (GroupInfoBean groupInfoBean : groupSelectBean.getMy_qun_list()) {
                    getData().add(new GroupItem(groupInfoBean));
                }
            }
            if (groupSelectBean.getList() != null && groupSelectBean.getList().size() > 0) {
                if (findHeader(false) == null) {
                    getData().add(new GroupItem(false, ""));
                }
                for (GroupInfoBean groupInfoBean2 : groupSelectBean.getList()) {
                    getData().add(new GroupItem(groupInfoBean2));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The bean constructor builds a data row. The other constructor builds a header marked with
     * which list it heads, and isMine is set only there.
     */
    public static class GroupItem extends SectionEntity<GroupInfoBean> {

        public boolean isMine;

        public GroupItem(GroupInfoBean bean) {
            super(bean);
        }

        public GroupItem(boolean isMine, String str) {
            super(true, str);
            this.isMine = isMine;
        }
    }

    private class KeywordWatcher implements TextWatcher {
        public KeywordWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Only stores the trimmed keyword; no search starts here.
            SelectGroupFragment.this.keyword = editable.toString().trim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<GroupFileItemBean> createPlaceholderItems() {
        List<GroupFileItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            arrayList.add(new GroupFileItemBean());
        }
        return arrayList;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        setHasOptionsMenu(true);
        View inflate = layoutInflater.inflate(R.layout.select_group_fragment, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.hot_grid_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.groupAdapter = new GroupAdapter();
        this.groupAdapter.setLoadMoreView(new LoadMoreDefaultView());
        // Load-more events come from GroupLoadMoreListener, bound to recyclerView.
        this.groupAdapter.setOnLoadMoreListener(new GroupLoadMoreListener(this), this.recyclerView);
        View inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.group_file_empty, null);
        ((TextView) inflate2.findViewById(R.id.empty_text)).setText("");
        // The empty view shows whenever the adapter holds no rows.
        this.groupAdapter.setEmptyView(inflate2);
        this.recyclerView.setAdapter(this.groupAdapter);
        this.searchInput = inflate.findViewById(R.id.edit);
        this.clearButton = inflate.findViewById(R.id.clear_text);
        this.searchInput.addTextChangedListener(new KeywordWatcher());
        this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        // Clearing the text also empties keyword through the watcher, but it does not reload the
        // list.
        this.clearButton.setOnClickListener(view -> {
            SelectGroupFragment.this.searchInput.setText("");
        });
        return inflate;
    }

    public GroupInfoBean getSelectedGroup() {
        // Returns null until onCreateView has built the adapter.
        return this.groupAdapter == null ? null : this.groupAdapter.getSelectedGroup();
    }

    public void loadGroups(final boolean isFirst) {
        // Before onCreateView has built the adapter, no request is made.
        if (this.groupAdapter != null) {
            // The page parameter is "1" when fresh, otherwise GlobalData.getPageCount of the
            // loaded rows plus 1. For example, a count of 2 requests "3". The page size is 30.
            ApiRequests.fetchGroupSelect(getAppContext(), this.keyword, isFirst ? "1" : TextUtils2.newBuilder("").append(GlobalData.getPageCount(this.groupAdapter.getData()) + INITIAL_PAGE).toString(), "30", new SelectGroupListCallback(this, getAppContext(), isFirst));
        }
    }

    /**
     * Sets the keyword directly and restarts from page 1.
     */
    public void search(String str) {
        this.keyword = str;
        loadGroups(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // The first fetch runs once the view exists, so the adapter is already built.
        loadGroups(true);
    }

    @Override
    public void onFragmentReady() {
        if (this.recyclerView != null) {
            // Scrolls back to the top when the fragment is ready, but only if the view has been
            // built.
            this.recyclerView.scrollToPosition(0);
        }
    }

    public static String setKeyword(SelectGroupFragment selectGroupFragment, String str) {
        selectGroupFragment.keyword = str;
        return str;
    }
}
