/*
 * Handles the response to a fans or follow list request and passes the result to the screen's
 * recycler view. The refresh flag fixed at construction goes through with the list, so one class
 * serves both reloads and next-page loads.
 */
package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FansFollowListCallback extends ApiCallback<BaseListBean<FansFollowItemBean>> {

    public final FansFollowActivity activity;
    public final boolean refresh;

    public FansFollowListCallback(FansFollowActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<FansFollowItemBean> data) {
        // The list goes to updateData together with the refresh flag given when the request was
        // made.
        FansFollowActivity.getRecyclerView(activity).updateData(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        // After logging, the recycler view is told the load failed so it can leave its loading
        // state.
        FansFollowActivity.getRecyclerView(activity).onLoadFailed();
    }
}
