package app.group.callback;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.group.NewGroupActivity;

/**
 * Hands the picked image to the crop screen (square); its result comes back with request code 121.
 */
public class AvatarPickCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final NewGroupActivity activity;

    public AvatarPickCallback(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {
        // Started from this activity, so the crop result returns to NewGroupActivity's
        // onActivityResult.
        ImageCutActivity.start(this.activity, ImageCutActivity.CROP_MODE_SQUARE, result.getResult().getOriginalPath());
    }
}
