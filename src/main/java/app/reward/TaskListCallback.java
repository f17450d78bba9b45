/*
 * Delivers one page of a task list request back to its TaskListFragment. On success, the rows go
 * to the list view along with the refresh flag, and the fragment's page counter steps up. On
 * failure, the list view is told that the load failed.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.TaskListBean;

import app.api.ApiCallback;

public class TaskListCallback extends ApiCallback<BaseListBean<TaskListBean>> {
    public final TaskListFragment fragment;
    public final boolean refresh;

    public TaskListCallback(TaskListFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<TaskListBean> data) {
        TaskListFragment.getRecyclerView(fragment).updateData(data.getList(), this.refresh);
        // Runs after the rows are handed over, once for each successful response.
        TaskListFragment.nextPage(fragment);
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TaskListFragment.getRecyclerView(fragment).onLoadFailed();
    }
}
