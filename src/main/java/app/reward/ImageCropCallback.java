/*
 * When the gallery returns an image on the third publishing step, its original path is passed to
 * ImageCutActivity.start together with the fixed value 4 and the publishing activity as context.
 */
package app.reward;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

public class ImageCropCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final PublishRewardStep3Activity activity;

    public ImageCropCallback(PublishRewardStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {
        ImageCutActivity.start(activity,4,result.getResult().getOriginalPath());
    }
}
