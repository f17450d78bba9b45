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
import d.g.a.d_2;
import d.w.a.f_2;
import d.w.a.n;
import e.a.f.Consumer;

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
      d_2.f(activity.getApplicationContext()).b().load(TikTokActivity.getAdapter(activity).getCoverUrl(TikTokActivity.getPosition(activity)))
              .b(new ShareBitmapTarget(this, hotVideoInfoBean));
    }else if (action == 2){
      //下载
      if (!TextUtils.isEmpty(hotVideoInfoBean.getDown_url()) && TextUtils.isEmpty(hotVideoInfoBean.getDown_tip())){

        new n(activity).e(Manifest.permission.WRITE_EXTERNAL_STORAGE).j(new Consumer<f_2>() {
          @Override
          public void accept(f_2 permission) {
            if (permission.b){
              final String fileName = AppUtils.fileNameFromUrl(hotVideoInfoBean.getDown_url());
              new ApkUpdater(activity, hotVideoInfoBean.getDown_url(), fileName,
                      AppConfig.DOWNLOAD_PATH).start(0, false);
            }
          }
        });
      }else {
        new TwoButtonDialog(activity).setTitle("提示").setMessage(hotVideoInfoBean.getDown_tip()).setPositiveText("立即分享").setNegativeText("取消").setOnPositiveClickListener(view -> {
          ShareActivity.startShareActivity((Context) activity);
        }).show();
      }

    }

  }

  @Override public void onError(Throwable e, String msg) {
    Log.e("mamz", "onFailure: ");
  }
}
