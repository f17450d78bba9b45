/*
 * Builds a shareable QR image. It encodes content as a square QR code with the launcher bitmap as
 * its logo and draws the code onto the share background. It then saves the result as a temporary
 * image and emits the string from saveTempShareImage. One value is emitted, and onComplete is
 * never called.
 */
package app.groupmessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltemex.ds.R;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.util2.AppUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeObservable implements ObservableOnSubscribe<String> {
    public final GroupVideoPlayerActivity activity;
    public final String content;

    public QrCodeObservable(GroupVideoPlayerActivity activity, String str) {
        this.activity = activity;
        this.content = str;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<String> observableEmitter) {
        // The same pixel size is used for width and height, so the code is square at the size of
        // the qrcode_size dimension.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        Bitmap decodeResource = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.launcher);
        Bitmap qrBitmap = CodeUtils.createImage(this.content, dimensionPixelSize, dimensionPixelSize, decodeResource);
        // The logo bitmap is recycled only after createImage returns and is not used again.
        // Recycling it earlier would hand a recycled bitmap to the encoder.
        decodeResource.recycle();
        Bitmap drawShareBackground = AppUtils.drawShareBackground(this.activity.getApplicationContext(), qrBitmap);
        observableEmitter.onNext(AppUtils.saveTempShareImage(this.activity, drawShareBackground));
    }
}
