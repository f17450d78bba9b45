/*
 * Opens the reward detail screen for the task row that the user taps in a TaskListFragment.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.TaskListBean;
import com.peltemex.ds.reward.RewardDetailActivity;

public class ItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    public final TaskListFragment fragment;

    public ItemClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list, so each row maps to its TaskListBean, and
        // that task's id is what gets passed on.
        String taskId = ((TaskListBean) TaskListFragment.getAdapter(fragment).getData().get(position)).getId();
        RewardDetailActivity.start(this.fragment.getActivity(), taskId);
    }
}
