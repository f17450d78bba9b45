/*
 * Receives the gallery picker's multiple-selection result and sends each picked item as its own
 * message.
 */
package app.groupmessage;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import java.util.List;

public class MediaSelectCallback extends RxBusResultDisposable<ImageMultipleResultEvent> {
    public final GroupMessageActivity activity;

    public MediaSelectCallback(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageMultipleResultEvent radioResult) {
        List<MediaBean> list = radioResult.getResult();
        // Items go out in the order the picker lists them, and an empty selection sends nothing.
        for (MediaBean bean : list) {
            GroupMessageActivity.sendMediaMessage(activity, bean);
        }
    }
}
