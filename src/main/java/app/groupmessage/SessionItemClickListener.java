/*
 * Opens a group chosen from GroupSearchFragment's result list. The tapped row's bean is read from
 * the adapter, and its group id is passed, along with the fragment's host activity, to
 * GroupMessageActivity.fetchGroupInfo.
 */
package app.groupmessage;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class SessionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GroupSearchFragment fragment;

    public SessionItemClickListener(GroupSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because GroupSearchFragment builds this adapter over GroupSessionItemBean
        // items.
        GroupSessionItemBean item = (GroupSessionItemBean) adapter.getItem(position);
        FragmentActivity activity = fragment.getActivity();
        String qid = item.getQid();
        item.getQun_name();
        item.getQun_avatar();
        item.getQun_master_uid();
        GroupMessageActivity.fetchGroupInfo(activity, qid);
    }
}
