/*
 * Handles a video-info response for one of two actions chosen at construction. Action 1 loads the
 * current item's cover as a bitmap with Glide and continues the share in ShareBitmapTarget with
 * the returned info. Action 2 downloads the video after a storage permission check, or shows the
 * server's tip with a button that opens the share screen. Any other action value does nothing.
 */
package app.player;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltemex.ds.beans.HotVideoInfoBean;
import com.peltemex.ds.mine.ShareActivity;
import com.peltemex.ds.playerui.TikTokActivity;

import app.api.ApiCallback;
import app.dialog.TwoButtonDialog;
import app.util2.ApkUpdater;
import app.util2.AppConfig;
import app.util2.AppUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

public class VideoActionCallback extends ApiCallback<HotVideoInfoBean> {

  public final TikTokActivity activity;
  public final int action;

  public VideoActionCallback(final TikTokActivity ac, Context context, int action) {
    super(context);
    this.activity = ac;
    this.action = action;
  }

  @Override public void onSuccess(HotVideoInfoBean hotVideoInfoBean) {

    if (action == 1){
      // 分享
      Glide.with(activity.getApplicationContext()).asBitmap().load(TikTokActivity.getAdapter(activity).getCoverUrl(TikTokActivity.getPosition(activity)))
              .into(new ShareBitmapTarget(this, hotVideoInfoBean));
    }else if (action == 2){
      //下载
      if (!TextUtils.isEmpty(hotVideoInfoBean.getDown_url()) && TextUtils.isEmpty(hotVideoInfoBean.getDown_tip())){

        // This branch is reached only when the response has a download URL and no tip; a response
        // with both goes to the dialog. requestEach emits one result per permission, and a denied
        // result starts nothing.
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
          @Override
          public void accept(Permission permission) {
            if (permission.granted){
              // The file name is derived from the download URL, and the file is saved under the
              // configured video directory with a start value of 0.
              final String fileName = AppUtils.fileNameFromUrl(hotVideoInfoBean.getDown_url());
              new ApkUpdater(activity, hotVideoInfoBean.getDown_url(), fileName,
                      AppConfig.VIDEO_DIR).startDownload(0, false);
            }
          }
        });
      }else {
        new TwoButtonDialog(activity).setTitleText("提示").setMessageText(hotVideoInfoBean.getDown_tip()).setOkText("立即分享").setCancelText("取消").setOkListener(view -> {
          ShareActivity.startShareActivity(activity);
        }).show();
      }

    }

  }

  @Override public void onError(Throwable e, String msg) {
    Log.e("mamz", "onFailure: ");
  }
}
