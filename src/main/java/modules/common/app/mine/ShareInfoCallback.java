package modules.common.app.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.ShareInfoBean;
import com.peltemex.ds.mine.ShareActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.api.ApiCallback;

/**
 * The invitation info arrived: the screen keeps it, shows the code and the two notes, and the QR
 * code of the invitation url.
 */
public class ShareInfoCallback extends ApiCallback<ShareInfoBean> {
    public final ShareActivity activity;

    public ShareInfoCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareInfoBean bean) {
        // The bean is stored first; the rest of this method only fills the views from it.
        ShareActivity.setShareInfo(activity, bean);
        ShareActivity.getShareCodeView(activity).setText(bean.getCode());
        ShareActivity.getNoteView1(activity).setText(ShareActivity.cleanHtml(activity, bean.getNote_1()));
        ShareActivity.getNoteView2(activity).setText(ShareActivity.cleanHtml(activity, bean.getNote_2()));
        // The QR code is square: one pixel size from the qrcode_size dimension serves as width and
        // height.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.launcher);
        Bitmap qrCode = CodeUtils.createImage(bean.getUrl(), size, size, logo);
        // The logo is needed only while createImage draws the code, so it is freed as soon as the
        // image exists.
        logo.recycle();
        // The previous code's bitmap is recycled once the new one is shown.
        Bitmap old = ShareActivity.getQrBitmap(activity);
        // The new bitmap is stored on the screen before it is shown; SaveQrCodeTask later writes
        // this stored one.
        ShareActivity.getQrCodeView(activity).setImageBitmap(ShareActivity.setQrBitmap(activity, qrCode));
        // old != qrCode keeps the bitmap now shown from being freed, isRecycled avoids a second
        // recycle, and null is the first load.
        if (old != null && old != qrCode && !old.isRecycled()) {
            old.recycle();
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        activity.showLongToast(msg);
    }
}
