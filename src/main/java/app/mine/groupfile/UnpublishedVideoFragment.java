/*
 * Video list filtered by is_publish "0", with the same click behaviour as the published list. A
 * row tap reaches onVideoItemChildClick and plays a status "2" item or toasts its status text. A
 * tap on the opt view reaches onVideoItemClick and opens the edit screen.
 */
package app.mine.groupfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;
import com.peltemex.ds.mine.group.GroupFileUploadActivity;

import app.util.TextUtils2;

public class UnpublishedVideoFragment extends AbsVideoFragment {
    @Override
    public void onVideoItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GroupFileItemBean item = (GroupFileItemBean) adapter.getData().get(position);
        // A null item gives a failure toast and stops here.
        if(item == null) {
            showToast("获取视频信息失败");
            return;
        }
        if ("2".equals(item.getStatus())) {
            GroupVideoPlayerActivity.start(getActivity(), item);
        } else {
            // Items whose status is not "2" only show their status text.
            showToast(TextUtils2.newBuilder("").append(item.getStatus_text()).toString());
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
        return "0";
    }
}
