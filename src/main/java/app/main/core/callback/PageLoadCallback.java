/*
 * Passes one page of bought goods from the server to BoughtGoodsFragment.showItems. The refresh
 * flag captured at request time tells the fragment whether to replace or append.
 */
package app.main.core.callback;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.BoughtGoodsFragment;

import app.api.ApiCallback;

/**
 * One page of bought goods for BoughtGoodsFragment; refresh decides whether it replaces or extends
 * the list.
 */
public class PageLoadCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {
    public final BoughtGoodsFragment fragment;
    /**
     * Fixed when the request is made, so a late reply is still handled as the kind of load it
     * started as.
     */
    public final boolean refresh;

    public PageLoadCallback(BoughtGoodsFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> data) {
        fragment.showItems(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String message) {
        // A failure still reports to the fragment, with a null list under the same flag, instead
        // of staying silent.
        fragment.showItems(null, refresh);
    }
}
