/*
 * Receives a page of videos, announces it on RxBus, appends it to the activity's adapter and sets
 * the load-more state from the page size.
 */
package app.player;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.playerui.TikTokActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class VideoListCallback extends ApiCallback<BaseListBean<HotVideoListItemBean>> {

  public final TikTokActivity activity;

  public VideoListCallback(TikTokActivity ac, Context context) {
    super(context);
    this.activity = ac;
  }

  @Override public void onSuccess(BaseListBean<HotVideoListItemBean> listBean) {
    VideoAddEvent event = new VideoAddEvent();

    // The event carries the activity's getDataSource value as its position and the same list that
    // is appended next.
    event.position = TikTokActivity.getDataSource(activity);
    event.videos = listBean.getList();
    RxBus.getDefault().post(event, "msg_type_video_added");

    TikTokActivity.getAdapter(activity).addData(listBean.getList());
    //限制30个 一页
    if (listBean.getList().size() == 30) {
      TikTokActivity.getAdapter(activity).loadMoreComplete();
    } else {
      TikTokActivity.getAdapter(activity).loadMoreEnd(true);
    }
  }

  @Override public void onError(Throwable e, String msg) {
    TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    // The adapter is put into its failed load-more state rather than its end state.
    TikTokActivity.getAdapter(activity).loadMoreFail();
  }
}
