package app.groupmessage;

import c.a.a.f.a.e_2;
import c.a.a.f.d_2;

import com.peltemex.ds.groupmessage.AccusationActivity;
import com.peltemex.ds.mine.ImageCutActivity;

/**
 * Opens the cropper for the selected image at the stored position.
 */
public class ImageCutCallback extends d_2<e_2> {
    public final AccusationActivity activity;
    public final int position;

    public ImageCutCallback(AccusationActivity accusationActivity, int i) {
        this.activity = accusationActivity;
        this.position = i;
    }

    @Override // c.a.a.f.d_2
    public void a(e_2 result) {
        ImageCutActivity.start(this.activity, this.position, result.a().m());
    }
}
