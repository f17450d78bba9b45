/*
 * Handles one page of a fans or follow list response and hands the entries to the screen's
 * recycler view. The refresh flag set at construction goes with the data and tells the view
 * whether this page is a reload or the next page.
 */
package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FansFollowPageCallback extends ApiCallback<BaseListBean<FansFollowItemBean>> {

    public final FansFollowActivity activity;
    public final boolean refresh;

    public FansFollowPageCallback(FansFollowActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<FansFollowItemBean> data) {
        // The refresh flag passes through unchanged.
        FansFollowActivity.getRecyclerView(activity).updateData(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // The recycler view's onLoadFailed is called after the error is logged, so the list is
        // told this load failed.
        FansFollowActivity.getRecyclerView(activity).onLoadFailed();
    }
}
