/*
 * Opens the video player for the group file row that was tapped, reading the item from the
 * fragment's adapter at the clicked position.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupFileFragment;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

public class GroupFileItemClickListener implements BaseQuickAdapter.OnItemClickListener
{
    public final GroupFileFragment fragment;

    public GroupFileItemClickListener(GroupFileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The item comes from fragment.adapter, not from the adapter argument, so the position is
        // only correct when both refer to the same list.
        GroupFileItemBean item = fragment.adapter.getItem(position);
        GroupVideoPlayerActivity.start(fragment.getActivity(), item);
    }
}
