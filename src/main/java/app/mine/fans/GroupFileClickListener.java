package app.mine.fans;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

public class GroupFileClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PersonalVideosFragment fragment;

    public GroupFileClickListener(PersonalVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires the adapter to hold GroupFileItemBean rows.
        GroupFileItemBean item = (GroupFileItemBean)adapter.getData().get(position);
        if (item == null) {
            PersonalVideosFragment.toast(fragment, "获取视频信息失败");
            return;
        }
        GroupVideoPlayerActivity.start(fragment.getActivity(), item);
    }
}
