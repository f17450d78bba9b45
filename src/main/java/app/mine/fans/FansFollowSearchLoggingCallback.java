package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowSearchActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;

public class FansFollowSearchLoggingCallback extends ApiCallback<BaseListBean<FansFollowItemBean>> {

    public final FansFollowSearchActivity activity;
    public final boolean refresh;

    public FansFollowSearchLoggingCallback(FansFollowSearchActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<FansFollowItemBean> result) {
        FansFollowSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(),
                "没有搜索结果"));
        FansFollowSearchActivity.getRecyclerView(activity).updateData(result.getList(), refresh);
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        // Logging comes first, so the error is recorded even if a later UI call throws.
        TextUtils2.logError("onError: e:", t, " msg:", msg, "mamz");
        FansFollowSearchActivity.getAdapter(activity).setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(),
                "没有搜索结果"));
        FansFollowSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
