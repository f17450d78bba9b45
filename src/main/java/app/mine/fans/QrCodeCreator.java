package app.mine.fans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.rxgalleryfinal.utils.ScreenshotUtils;

import com.peltemex.ds.R;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeCreator implements ObservableOnSubscribe<String> {

    public final PersonalCenterNewActivity activity;

    public QrCodeCreator(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void subscribe(ObservableEmitter<String> e) {
        int dimen = activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        Bitmap original = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.launcher);
        CodeUtils.createImage("", dimen, dimen, original);
        // The decoded icon is recycled right after createImage, so nothing later may draw it.
        original.recycle();
        PersonalCenterNewActivity.setShareBitmap(activity, ScreenshotUtils.capture(
                activity.getWindow().getDecorView()));
        // A screenshot that is present and not recycled emits a value and completes on this path.
        if (PersonalCenterNewActivity.getShareBitmap(activity) != null &&
                !PersonalCenterNewActivity.getShareBitmap(activity).isRecycled()) {
            e.onNext("");
            e.onComplete();
            return;
        }
        // Reached when capture returned null or an already-recycled bitmap.
        e.onError(new RuntimeException("截图bitmap 生成失败"));
    }
}
