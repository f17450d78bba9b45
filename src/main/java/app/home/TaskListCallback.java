/*
 * Applies one page of tasks from the API to HotTaskFragment's adapter. On a refresh it replaces
 * all rows with the fragment's default entries followed by the new page, finishes shootView, and
 * posts RefreshStopTask for 500 ms later. Otherwise it appends the page. On failure it finishes
 * shootView, posts RefreshDoneTask and marks the load-more as failed.
 */
package app.home;

import android.content.Context;
import android.os.Handler;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.TaskItemBean;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class TaskListCallback extends ApiCallback<BaseListBean<TaskItemBean>> {
    public final boolean refresh;
    public final HotTaskFragment fragment;

    public TaskListCallback(HotTaskFragment fragment,Context context,boolean doRefresh) {
        super(context);
        this.fragment=fragment;
        refresh=doRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<TaskItemBean> data) {
        if (refresh) {
            // The rows are cleared and the adapter notified before refilling, so the default
            // entries always come before the new page and never appear twice.
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.getData()
                    .addAll(HotTaskFragment.getDefaultTaskList(fragment));
            fragment.adapter.getData().addAll(data.getList());
            fragment.adapter.notifyDataSetChanged();
            fragment.shootView.finish();
            new Handler().postDelayed(new RefreshStopTask(this),
                    500);
        } else {
            fragment.adapter.addData(data.getList());
        }
        // A full page of 30 items leaves load-more enabled. Any other size, for example 12 or 0,
        // is taken as the last page and ends paging.
        if (data.getList().size() == 30) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        fragment.shootView.finish();
        new Handler().postDelayed(new RefreshDoneTask(this),
                500);
        // This marks load-more as failed even when the request was a refresh.
        fragment.adapter.loadMoreFail();
    }
}
