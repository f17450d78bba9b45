/*
 * Receives the image path emitted by the QR source and passes it to the share helper, along with
 * the share text and the title, description and URL from the share info. Any failure upstream
 * shows a toast instead.
 */
package app.player;

import com.peltemex.ds.playerui.TikTokActivity;

import app.share.ShareHelper;
import app.share.ShareInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShareSubscriber implements Observer<String> {

  public final ShareInfo shareParams;
  public final TikTokActivity activity;
  public final String shareText;

  public ShareSubscriber(final TikTokActivity ac, String shareText, ShareInfo shareParams) {
    this.activity = ac;
    this.shareText = shareText;
    this.shareParams = shareParams;
  }

  @Override public void onSubscribe(Disposable d) {

  }

  @Override public void onNext(String imagePath) {
    ShareHelper.share(activity, imagePath, shareText, shareParams.getTitle(), shareParams.getDescription(),
        shareParams.getUrl());
  }

  @Override public void onError(Throwable e) {
    activity.showLongToast("分享失败");
  }

  @Override public void onComplete() {

  }
}
