package app.groupmessage;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.beans.GroupMessageItemBean;

import d.k.b_2;
import d.k.d_2;
import app.util2.ToastUtil;

/**
 * After a download, stores the local path and plays the file according to the message kind.
 */
public class DownloadCallback implements d_2 {
    public final GroupMessageItemBean bean;
    public final String dir;
    public final String fileName;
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
    public void a(int downloadId) {
        // The local path is set before playback because playVideo reads it back from the bean.
        bean.setLocalPath(dir + "/" + fileName);
        // Despite its name, position selects the kind: 2 does nothing, 3 plays voice, 4 plays
        // video.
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
    public void a(int d, b_2 error) {
        Log.e("mamz", "onError" + error.d());
        // On failure the toast shows the URL that failed.
        ToastUtil.show(FireEntApplication.instance, url);
    }

    @Override
    public void b(int d) {

    }
}
