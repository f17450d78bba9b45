/*
 * Subscribed through the gallery picker's RxBus for single-pick results; it passes the picked
 * image's result object unchanged to the activity's image send step.
 */
package app.main.core.session.callback;

import com.peltemex.ds.messageui.activity.ChatActivity;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

/**
 * Sends the picked image as a message.
 */
public class PhotoPickCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final ChatActivity activity;

    public PhotoPickCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {
        ChatActivity.accessSendImageMessage(activity, result.getResult());
    }
}
