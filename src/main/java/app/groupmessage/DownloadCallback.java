/*
 * Download listener for one chat message's attachment. On completion it records the saved path on
 * the message bean and, depending on the position code, plays the voice clip or the video; errors
 * log the server message and show the URL in a toast.
 */
package app.groupmessage;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.beans.GroupMessageItemBean;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import app.util2.ToastUtil;

public class DownloadCallback implements OnDownloadListener {
    public final GroupMessageItemBean bean;
    public final String dir;
    public final String fileName;
    /**
     * Used as a code rather than a list index: 3 plays voice, 4 plays video, and 2 or any other
     * value only records the path.
     */
    public final int position;
    public final View view;
    public final String url;
    public final GroupMessageAdapter tb;

    public DownloadCallback(GroupMessageAdapter tb, GroupMessageItemBean bean, String dir, String fileName, int position, View view, String url) {
        this.tb = tb;
        this.bean = bean;
        this.dir = dir;
        this.fileName = fileName;
        this.position = position;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onDownloadComplete(int downloadId) {
        // Set before the switch because playVoice and playVideo read the local path from the bean.
        bean.setLocalPath(dir + "/" + fileName);
        switch (position) {
            case 2:
                break;
            case 3:
                GroupMessageAdapter.playVoice(tb, (ImageView) view, bean);
                break;
            case 4:
                GroupMessageAdapter.playVideo(tb, bean.getLocalPath());
                break;
        }
    }

    @Override
    public void onError(int d, Error error) {
        Log.e("mamz", "onError" + error.getServerErrorMessage());
        ToastUtil.show(FireEntApplication.instance, url);
    }

    /**
     * Cancellation does nothing, so the bean gets no local path.
     */
    @Override
    public void onCancel(int d) {

    }
}
