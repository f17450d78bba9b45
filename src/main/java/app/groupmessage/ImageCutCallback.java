/*
 * When the gallery picker returns one chosen image, this opens the crop screen for it. It passes
 * the accusation activity, the position given at construction and the picked file's original path.
 */
package app.groupmessage;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.peltemex.ds.groupmessage.AccusationActivity;
import com.peltemex.ds.mine.ImageCutActivity;

public class ImageCutCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final AccusationActivity activity;
    public final int position;

    public ImageCutCallback(AccusationActivity accusationActivity, int i) {
        this.activity = accusationActivity;
        this.position = i;
    }

    @Override // cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
    public void onEvent(ImageRadioResultEvent result) {
        // The position fixed at construction is forwarded unchanged, so the crop result can be
        // tied back to the slot that started the pick.
        ImageCutActivity.start(this.activity, this.position, result.getResult().getOriginalPath());
    }
}
