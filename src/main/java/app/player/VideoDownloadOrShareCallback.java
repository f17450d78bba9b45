/*
 * Handles a video-info response for the current item. When it has a download URL and no tip, the
 * app utilities open a profile for the item's uid. Otherwise the tip is shown in a dialog whose
 * confirm button opens the share screen. Errors are only logged.
 */
package app.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltemex.ds.beans.HotVideoInfoBean;
import com.peltemex.ds.mine.ShareActivity;
import com.peltemex.ds.playerui.TikTokActivity;

import app.api.ApiCallback;
import app.dialog.TwoButtonDialog;
import app.util2.AppUtils;

public class VideoDownloadOrShareCallback extends ApiCallback<HotVideoInfoBean> {

  public final TikTokActivity activity;

  public VideoDownloadOrShareCallback(final TikTokActivity ac, Context context) {
    super(context);
    this.activity = ac;
  }

  @Override public void onSuccess(HotVideoInfoBean hotVideoInfoBean) {

    if (!TextUtils.isEmpty(hotVideoInfoBean.getDown_url()) && TextUtils.isEmpty(hotVideoInfoBean.getDown_tip())){
      // The uid comes from the adapter item at the activity's position at the moment the response
      // arrives.
      final String uid = TikTokActivity.getAdapter(activity).getUid2(TikTokActivity.getPosition(activity));
      AppUtils.openKwaiProfile(activity, uid);
    }else {
      new TwoButtonDialog(activity).setTitleText("提示").setMessageText(hotVideoInfoBean.getDown_tip()).setOkText("立即分享").setCancelText("取消").setOkListener(view -> {
          ShareActivity.startShareActivity(activity);
      }).show();
    }

  }

  @Override public void onError(Throwable e, String msg) {
    Log.e("mamz", "onFailure: ");
  }
}
