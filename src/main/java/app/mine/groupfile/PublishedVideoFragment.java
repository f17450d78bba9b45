/*
 * Video list filtered by is_publish "1". onVideoItemChildClick, which VideoItemClickListener calls
 * for a row tap, plays items whose status is "2" and otherwise toasts the status text.
 * onVideoItemClick, which VideoItemChildClickListener calls for the opt view, opens the item for
 * editing.
 */
package app.mine.groupfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;
import com.peltemex.ds.mine.group.GroupFileUploadActivity;

import app.util.TextUtils2;

public class PublishedVideoFragment extends AbsVideoFragment {
    @Override
    public void onVideoItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GroupFileItemBean item = (GroupFileItemBean) adapter.getData().get(position);
        // A null entry at the position ends with a failure toast; position must be within the
        // adapter's data.
        if(item == null) {
            showToast("获取视频信息失败");
            return;
        }
        // Only status "2" starts the player; every other status shows its status text.
        if ("2".equals(item.getStatus())) {
            GroupVideoPlayerActivity.start(getActivity(), item);
        } else {
            String statusText = item.getStatus_text();
            showToast(TextUtils2.newBuilder("").append(statusText).toString());
        }
    }

    @Override
    public void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupFileItemBean item = (GroupFileItemBean) adapter.getData().get(position);
        if(item == null) {
            showToast("获取视频信息失败");
            return;
        }
        GroupFileUploadActivity.launchForEdit(getActivity(), item);
    }

    @Override
    public String getIsPublish() {
        return "1";
    }
}
