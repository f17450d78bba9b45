/*
 * Applies a page of list results to HomeFragment's adapter: a refresh replaces the rows, otherwise
 * they are appended. A page of exactly 100 keeps load-more open, while any other size ends it. A
 * successful refresh or any failure finishes the shoot animation and, 500 ms later, stops the
 * refresh layout and resets the header.
 */
package app.home;

import android.content.Context;
import android.os.Handler;

import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.BaseListBean;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class BannerCallback extends ApiCallback<BaseListBean<BannerItem>> {

    public final HomeFragment fragment;
    public final boolean isRefresh;

    public BannerCallback(HomeFragment f, Context context, boolean is) {
        super(context);
        fragment = f;
        isRefresh = is;
    }

    @Override
    public void onSuccess(BaseListBean<BannerItem> data) {
        if (isRefresh) {
            fragment.adapter.replaceData(data.getList());
            fragment.shootView.finish();
            // Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread such as the main thread.
            new Handler().postDelayed(new HeaderResetTask(BannerCallback.this), 500);
        } else {
            fragment.adapter.addData(data.getList());
        }
        if (data.getList().size() == 100) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onError(Throwable e, String message) {
        TextUtils2.logError("onError: e:", e, " msg:", message, "mamz");
        fragment.shootView.finish();
        new Handler().postDelayed(new ErrorResetTask(BannerCallback.this), 500);
        fragment.adapter.loadMoreFail();
    }
}
