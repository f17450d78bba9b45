/*
 * Shows one kind of task list, chosen by type, in a refreshable RecyclerView and loads it page by
 * page. The type fixes apiMethod, the request name sent to ApiRequests.requestTaskList, and both
 * are kept in the arguments. onViewCreated builds the adapter, wires refresh and load-more to
 * loadData and starts the first load, and each reply lands in TaskListCallback. search stores a
 * keyword and reloads from the first page.
 */
package app.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltemex.ds.R;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.base.BaseFragment;
import app.api.ApiRequests;

import app.util.TextUtils2;

public class TaskListFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * Holds "1", "2" or "3", as passed by RewardFragment and RewardFragmentNew.
     */
    public String type;
    public String keyword;
    public RefreshableRecyclerView recyclerView;
    public TaskListAdapter adapter;
    public int pageCount;
    /**
     * Derived from type in the constructor: "1" gives getRandList, "2" getList and "3" getFavList,
     * and any other type leaves it null.
     */
    public String apiMethod;

    public static TaskListAdapter getAdapter(TaskListFragment fragment) {
        return fragment.adapter;
    }

    public static RefreshableRecyclerView getRecyclerView(TaskListFragment fragment) {
        return fragment.recyclerView;
    }

    public static int nextPage(TaskListFragment fragment) {
        // Post-increment: returns the old count, for example 0, and leaves pageCount at 1.
        return fragment.pageCount++;
    }


    /**
     * A no-argument constructor, as used when the system recreates the fragment. Type and
     * apiMethod then come back from the arguments in onCreate.
     */
    public TaskListFragment() {
    }

    public TaskListFragment(String type) {
        this.type = type;
        switch (this.type) {
            case "1":
                apiMethod = "getRandList";
                break;
            case "2":
                apiMethod = "getList";
                break;
            case "3":
                apiMethod = "getFavList";
                break;
        }
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("apiMethod", apiMethod);
        // Without these arguments, a page recreated by the system would end up with neither type
        // nor apiMethod.
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, type and apiMethod keep whatever value they already had.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            apiMethod = getArguments().getString("apiMethod");
        }
    }


    @Override
    public void onClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reward_item_fragment, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter is created here, and loadData does nothing until it exists.
        adapter = new TaskListAdapter(getActivity());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        recyclerView.setEnableRefresh(true);
        // Both pull-to-refresh and load-more arrive here, and the flag decides which page is sent.
        recyclerView.setOnLoadListener(refresh -> loadData(refresh));
        // The first load is a refresh, so it starts from page "0".
        loadData(true);

    }


    @Override
    public void onHiddenChanged(boolean refresh) {

    }


    /**
     * A refresh asks for page "0", and a load-more asks for recyclerView.getCurrentPage(), for
     * example "2" when the view reports page 2.
     */
    private void loadData(boolean refresh) {
        // Covers calls such as search that arrive before onViewCreated; the keyword is still
        // stored, and the first load then uses it.
        if (adapter == null) {
            return;
        }
        // Requests pages of 30 rows for the stored keyword.
        ApiRequests.requestTaskList(getAppContext(), apiMethod, keyword, refresh ? "0" : recyclerView.getCurrentPage() + "", 30 + "", new TaskListCallback(this, getAppContext(), refresh));
    }

    public void search(String text) {
        // Replaces the keyword, even with an empty or null one, and reloads from page "0".
        keyword = text;
        loadData(true);
    }
}
