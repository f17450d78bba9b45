package app.mine.fans;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.share.ShareHelper;
import app.share.ShareInfo;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * Share observer; every emitted string is passed to ShareHelper together with the fixed text and
 * the title, content and link of shareInfo.
 */
public class ShareObserver implements Observer<String> {

    public final PersonalCenterNewActivity activity;
    public final String text;
    public final ShareInfo shareInfo;

    public ShareObserver(PersonalCenterNewActivity activity, String text, ShareInfo shareInfo) {
        this.activity = activity;
        this.text = text;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String value) {
        ShareHelper.share(activity, value,
                text,
                shareInfo.getTitle(),
                shareInfo.getContent(), shareInfo.getLink());
    }

    @Override
    public void onError(Throwable e) {
        // Any error from the source, including a failed screenshot, ends in this single toast.
        activity.showLongToast("分享失败");
    }

    @Override
    public void onComplete() {

    }
}
