/*
 * Delivers a task list page to TestActivity's recycler view, passing isRefresh along with the
 * items. Errors are logged and reported to the view as a failed load.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.home.TestActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class TestTaskListCallback extends ApiCallback<BaseListBean<TaskItemBean>> {

    public final TestActivity activity;
    public final boolean isRefresh;

    public TestTaskListCallback(TestActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<TaskItemBean> data) {
        // The page goes to updateData unchanged; no page-size check is made here, unlike the other
        // list callbacks.
        TestActivity.getRecyclerView(activity).updateData(data.getList(), isRefresh);
    }

    @Override
    public void onError(Throwable e, String message) {
        TextUtils2.logError("onError: e:", e, " msg:", message, "mamz");
        TestActivity.getRecyclerView(activity).onLoadFailed();
    }
}
