package app.mine.fans;

import c.a.a.f.a.e_2;
import c.a.a.f.d_2;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.personalcenter.BusinessCertificationActivity;

/**
 * Hands the crop result to the crop screen with request code 1, the same as the avatar crop.
 */
public class BusinessCropCallback extends d_2<e_2> {
    public final BusinessCertificationActivity activity;

    public BusinessCropCallback(BusinessCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 cropResult) {
        ImageCutActivity.start(this.activity, 1, cropResult.a().m());
    }
}
