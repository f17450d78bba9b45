/*
 * Takes the single-image result from the gallery's bus event and starts ImageCutActivity from
 * UserInfoActivity, with the value 1 and the picked image's original file path.
 */
package app.mine.fans;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class AvatarCropCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final UserInfoActivity activity;

    public AvatarCropCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageRadioResultEvent cropResult) {
        ImageCutActivity.start(this.activity, 1, cropResult.getResult().getOriginalPath());
    }
}
