/*
 * Produces a shareable QR image as an RxJava source. It encodes the given content into a square QR
 * bitmap with the launcher icon as its logo, places it on a share background, saves it as a
 * temporary image and emits the saved file path once.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltemex.ds.R;
import com.peltemex.ds.playerui.TikTokActivity;

import app.util2.AppUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeSource implements ObservableOnSubscribe<String> {

  public final TikTokActivity activity;
  public final String content;

  public QrCodeSource(final TikTokActivity ac, String content) {
    this.activity = ac;
    this.content = content;
  }

  @Override public void subscribe(ObservableEmitter<String> emitter) {
    int qrCodeSize = activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
    Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.launcher); // 默认的logo图片
    Bitmap qrCodeBitmap = CodeUtils.createImage(content, qrCodeSize, qrCodeSize, logo); // 获取二维码图片
    // The logo has already been drawn into the QR bitmap, so its pixels can be freed here.
    logo.recycle();
    qrCodeBitmap = AppUtils.drawShareBackground(activity.getApplicationContext(), qrCodeBitmap);

    String pathString = AppUtils.saveTempShareImage(activity, qrCodeBitmap);
    // Only onNext is called; an exception thrown earlier in this method reaches the observer's
    // onError through Observable.create.
    emitter.onNext(pathString);
  }
}
