package app.groupmessage;

import c.a.a.f.d_2;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import java.util.List;

/**
 * Sends each picked media item as its own message, in list order.
 */
public class MediaSelectCallback extends d_2<c.a.a.f.a.d_2> {
    public final GroupMessageActivity activity;

    public MediaSelectCallback(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.a.f.a.d_2 radioResult) {
        List<MediaBean> list = radioResult.a();
        // An empty result sends nothing.
        for (MediaBean bean : list) {
            GroupMessageActivity.sendMediaMessage(activity, bean);
        }
    }
}
