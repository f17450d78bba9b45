package app.goods.listener;

import c.a.a.f.a.e_2;
import c.a.a.f.d_2;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class PublishGoodsImageCutCallback extends d_2<e_2> {

    private final PublishGoodsActivity activity;
    private final int requestCode;

    public PublishGoodsImageCutCallback(PublishGoodsActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void a(e_2 result) {
        ImageCutActivity.start(activity, requestCode, result.a().m());
    }
}
