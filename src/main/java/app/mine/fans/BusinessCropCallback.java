/*
 * Takes the single-image result from the gallery's bus event and starts ImageCutActivity from
 * BusinessCertificationActivity, with the value 1 and the picked image's original file path.
 */
package app.mine.fans;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.personalcenter.BusinessCertificationActivity;

public class BusinessCropCallback extends RxBusResultDisposable<ImageRadioResultEvent> {
    public final BusinessCertificationActivity activity;

    public BusinessCropCallback(BusinessCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ImageRadioResultEvent cropResult) {
        ImageCutActivity.start(this.activity, 1, cropResult.getResult().getOriginalPath());
    }
}
