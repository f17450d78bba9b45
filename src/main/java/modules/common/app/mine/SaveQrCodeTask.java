package modules.common.app.mine;

import com.peltemex.ds.mine.ShareActivity;

import app.util2.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Writes the invitation QR code to the share folder and emits the file's path.
 */
public class SaveQrCodeTask implements ObservableOnSubscribe<String> {
    public final ShareActivity activity;

    public SaveQrCodeTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // The screen keeps its bitmap (it recycles it when destroyed), so it is not released here.
        String path = AppUtils.saveBitmapToFile(activity.getApplicationContext(), ShareActivity.getQrBitmap(activity), false);
        // A null path counts as a failed save and goes to onError, never to onNext.
        if (path == null) {
            emitter.onError(new IllegalStateException("QR code not saved"));
            return;
        }
        // onComplete follows the single path, so an observer sees either one onNext or one
        // onError.
        emitter.onNext(path);
        emitter.onComplete();
    }
}
