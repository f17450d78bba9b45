/*
 * Shows one toast per emitted path naming where the code was saved, or a failure toast on error.
 * Subscription and completion are ignored.
 */
package modules.common.app.mine;

import com.peltemex.ds.mine.ShareActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Tells whether the invitation QR code was saved.
 */
public class SaveQrCodeObserver implements Observer<String> {
    public final ShareActivity activity;

    public SaveQrCodeObserver(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String path) {
        // The path is appended directly after the text, with no separator.
        activity.showLongToast("二维码已保存到" + path);
    }

    @Override
    public void onError(Throwable e) {
        activity.showLongToast("二维码保存失败");
    }

    @Override
    public void onComplete() {
    }
}
