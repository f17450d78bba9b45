/*
 * Shows a paged list of wallet records under a two-figure summary, with each subclass supplying
 * the list and stat endpoints. onCreate binds the views, builds the adapter, wires the
 * pull-to-refresh and adapter load-more listeners, then sends the first list request and the stat
 * request. Pages are applied through setListData, which replaces the data on refresh or appends it
 * on load-more, and uses the page size to decide whether more pages may exist. showLoadError
 * closes both loading indicators as failed. Load-more sends an item id taken from the loaded data
 * as its cursor.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.WalletListItemBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.MoneyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import app.mine.wallet.BaseIncomeAdapter;
import app.mine.wallet.BaseIncomeListCallback;
import app.mine.wallet.BaseIncomeLoadMoreListener;
import app.mine.wallet.BaseIncomeRefreshListener;
import app.mine.wallet.IncomeStatCallback;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;

import java.util.List;

public abstract class BaseIncomeListActivity extends BaseActivity {

    public CommonTitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MoneyLayout moneyLayout;
    public TextView listTitle1;
    public TextView listTitle2;
    public TextView listTitle3;
    /**
     * Created by createAdapter in onCreate and null until then, which setListData checks for.
     */
    public BaseQuickAdapter adapter;

    /**
     * Subclasses may override this to supply another adapter; it is called once from onCreate,
     * before any list request.
     */
    public BaseQuickAdapter createAdapter() {
        return new BaseIncomeAdapter(this, R.layout.incom_list_item, null);
    }

    /**
     * Ends both the refresh and the load-more indicators as failed so neither spinner stays up,
     * and marks the adapter's load-more footer as failed.
     */
    public void showLoadError() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        adapter.loadMoreFail();
    }

    /**
     * Requests the summary figures from the subclass's stat endpoint; the callback is given this
     * activity.
     */
    public void loadStat() {
        ApiRequests.fetchWalletIncomeStat(this, getStatUrl(), new IncomeStatCallback(this, getApplicationContext()));
    }

    /**
     * Fills the title bar, the two summary labels and the three column headers in one call; the
     * views must already be bound, so call it only after this class's onCreate.
     */
    public void setTitles(String carT, String carStat1, String carStat2,
                   String listT1, String listT2, String listT3) {
        titleBar.setTitle(carT);
        moneyLayout.setLeftText(carStat1);
        moneyLayout.setRightText(carStat2);
        listTitle1.setText(listT1);
        listTitle2.setText(listT2);
        listTitle3.setText(listT3);
    }

    public abstract String getListUrl();

    public abstract String getStatUrl();

    /**
     * true asks for the first page (refresh), false for the next page (load-more).
     */
    public void loadList(boolean refreshOrLoadMore) {
        // On refresh, or with no data yet, the cursor is empty so the first page is requested;
        // otherwise it is the id of the WalletListItemBean that TextUtils2.getItemAfterData picks
        // with offset -1.
        String lastId = refreshOrLoadMore || adapter.getData() == null || adapter.getData().size() <= 0
                ? ""
                : ((WalletListItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        // The page size "30" here must stay in step with the 30 checked in setListData, or the
        // end-of-list test misjudges.
        ApiRequests.fetchWalletList(this, getListUrl(), lastId, "30", new BaseIncomeListCallback(this, getApplicationContext(), refreshOrLoadMore));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incom_list);
        lockPortrait();
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2F).titleBar(R.id.toolbar).init();
        initStatusBarPadding();
        Slidr.attach(this);

        titleBar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        moneyLayout = findViewById(R.id.money_layout);
        listTitle1 = findViewById(R.id.list_title1);
        listTitle2 = findViewById(R.id.list_title2);
        listTitle3 = findViewById(R.id.list_title3);

        adapter = createAdapter();
        // Pull-up loading in the refresh layout is off; further pages come through the adapter's
        // own load-more listener instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new BaseIncomeRefreshListener(this));

        TextUtils2.setDefaultLoadMoreView(adapter);
        // The empty-view text comes from getEmptyMessage, which subclasses may override.
        adapter.setEmptyView(AppUtils.createEmptyView(getApplicationContext(), getEmptyMessage()));
        adapter.setOnLoadMoreListener(new BaseIncomeLoadMoreListener(this), recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The first page is requested with refresh=true, so no cursor is sent.
        loadList(true);
        loadStat();
    }

    /**
     * data must not be null, since its size is read below.
     */
    public void setListData(List data, boolean refreshOrLoadMore) {
        // Guards against a response arriving before onCreate has built the adapter.
        if (adapter == null) {
            return;
        }
        if (refreshOrLoadMore) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(data);
        }

        // A full page means more may follow, so load-more stays on; e.g. 30 items calls
        // loadMoreComplete, while 12 items calls loadMoreEnd and stops further load-more calls.
        if (data.size() == 30) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * Default empty-list message; subclasses override it to show their own.
     */
    public String getEmptyMessage() {
        return "";
    }
}
