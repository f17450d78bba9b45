package app.mine.fans;

import c.a.a.f.a.e_2;
import c.a.a.f.d_2;

import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

/**
 * Hands the crop result to the crop screen with request code 1.
 */
public class AvatarCropCallback extends d_2<e_2> {
    public final UserInfoActivity activity;

    public AvatarCropCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 cropResult) {
        ImageCutActivity.start(this.activity, 1, cropResult.a().m());
    }
}
