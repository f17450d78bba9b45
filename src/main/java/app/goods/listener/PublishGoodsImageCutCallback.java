/*
 * Gallery result subscriber for the publish screen. When the single-image pick event arrives, it
 * opens the image cropping screen. It passes the request code chosen when this subscriber was
 * built and the picked image's original file path.
 */
package app.goods.listener;

import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class PublishGoodsImageCutCallback extends RxBusResultDisposable<ImageRadioResultEvent> {

    private final PublishGoodsActivity activity;
    private final int requestCode;

    public PublishGoodsImageCutCallback(PublishGoodsActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {
        ImageCutActivity.start(activity, requestCode, result.getResult().getOriginalPath());
    }
}
