/*
 * Acts on a tap on a task list row according to the row's id. An id of "-1" opens ShareActivity,
 * "-2" opens the invite dialog, and any other id launches the item's url through HotTaskFragment.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.mine.ShareActivity;

public class TaskItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final HotTaskFragment fragment;

    public TaskItemClickListener(HotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up by adapter position in the fragment's task list, so that list must
        // be in the same order as the adapter rows. The cast assumes every entry is a
        // TaskItemBean.
        TaskItemBean item = (TaskItemBean) HotTaskFragment.getTaskList(fragment).get(position);
        // Calling equals on the literal means a null id causes no exception and falls through to
        // launchUrl.
        if ("-1".equals(item.getId())) {
            ShareActivity.startShareActivity(fragment.getActivity());
        } else if ("-2".equals(item.getId())) {
            HotTaskFragment.showInviteDialog(fragment);
        } else {
            HotTaskFragment.launchUrl(fragment, item.getUrl());
        }
    }
}
