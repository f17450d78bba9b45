/*
 * Takes the image path emitted by a share source and opens the share flow. It passes that path,
 * the content string, and the title, description and image URL from shareInfo. An error shows a
 * failure toast.
 */
package app.groupmessage;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.share.ShareHelper;
import app.share.ShareInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShareObserver implements Observer<String> {
    public final GroupVideoPlayerActivity activity;
    public final String content;
    public final ShareInfo shareInfo;

    public ShareObserver(GroupVideoPlayerActivity activity, String str, ShareInfo shareInfo) {
        this.activity = activity;
        this.content = str;
        this.shareInfo = shareInfo;
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
    }

    @Override // io.reactivex.Observer
    public void onNext(String str) {
        // str is the emitted value, content is fixed at construction, and both go to
        // ShareHelper.share in that order. Each emission starts a separate share.
        ShareHelper.share(this.activity, str, this.content, this.shareInfo.getTitle(), this.shareInfo.getDescription(), this.shareInfo.getImageUrl());
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable th) {
        // The toast "分享失败" is shown for any upstream error, whether encoding the image or saving
        // it failed.
        this.activity.showLongToast("分享失败");
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }
}
