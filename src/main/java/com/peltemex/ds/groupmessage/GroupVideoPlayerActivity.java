/*
 * Shows one group video from the item passed in the intent. Playback starts straight away while
 * the video's details are requested from the server; they later land in fileInfo through
 * setFileInfo, and until then the star does nothing. The static get, set and call methods let the
 * helper callbacks and listeners in app.groupmessage, which receive the activity, read its views
 * and data, store the details, refresh the star and open the pay dialog, since showPayDialog and
 * updateCollectIcon are private.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupFileInfoBean;
import com.peltemex.ds.beans.GroupFileItemBean;

import app.api.ApiRequests;
import app.dialog.TwoButtonDialog;
import app.groupmessage.BuyVideoCallback;
import app.groupmessage.FavoriteAddCallback;
import app.groupmessage.FavoriteRemoveCallback;
import app.groupmessage.VideoDialogKeyListener;
import app.groupmessage.VideoInfoCallback;
import app.groupmessage.VideoProgressListener;

/**
 * Plays a group video. Until it is bought (or for its uploader) VideoInfoCallback hands the
 * controller VideoProgressListener, which stops the video at the point it sets and asks to buy it
 * from the balance (/video/buy); bought, it plays on. The star adds it to or removes it from the
 * favourites.
 */
public class GroupVideoPlayerActivity extends BaseActivity {

    /**
     * Key of the GroupFileItemBean extra; start puts it in and onCreate reads it back.
     */
    public static final String EXTRA_ITEM = "EXTRA_ITEM";
    /** The favourites type of a group video (/fav/create). */
    public static final String FAV_TYPE = "2";

    /**
     * The item from the intent; its id is the key for the info, favourite and buy requests.
     */
    public GroupFileItemBean fileItem;
    /**
     * Details from the server; null until setFileInfo stores them, which the star click checks
     * for.
     */
    public GroupFileInfoBean fileInfo;
    public VideoView videoView;
    public StandardVideoController videoController;
    /**
     * Built in onCreate but not attached to the controller here; others reach it through
     * getControllerListener.
     */
    public VideoProgressListener controllerListener;
    public TextView isBuyView;
    public ImageView collectView;
    /**
     * Built on the first call to showPayDialog and reused afterwards.
     */
    public TwoButtonDialog payDialog;

    public static void start(Context context, GroupFileItemBean item) {
        Intent intent = new Intent(context, GroupVideoPlayerActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_video_player_activity);
        fileItem = getIntent().getParcelableExtra(EXTRA_ITEM);
        ((TextView) findViewById(R.id.tv_title)).setText(fileItem.getTitle());
        ((TextView) findViewById(R.id.tv_price)).setText(fileItem.getPrice() + "元");
        isBuyView = findViewById(R.id.tv_is_buy);
        collectView = findViewById(R.id.iv_collect);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        collectView.setOnClickListener(v -> {
            if (fileInfo == null) {
                return;
            }
            // An is_fav of "1" means the video is already a favourite, so a click removes it; any
            // other value adds it.
            if ("1".equals(fileInfo.getIs_fav())) {
                ApiRequests.deleteFav(getApplicationContext(), FAV_TYPE, fileItem.getId(), new FavoriteRemoveCallback(this, getApplicationContext()));
            } else {
                ApiRequests.createFav(getApplicationContext(), FAV_TYPE, fileItem.getId(), new FavoriteAddCallback(this, getApplicationContext()));
            }
        });

        videoView = findViewById(R.id.video_view);
        videoController = new StandardVideoController(this, null, 0);
        videoView.setVideoController(videoController);
        controllerListener = new VideoProgressListener(this);
        // Playback starts at once, before the details request below has answered.
        videoView.setUrl(fileItem.getSrc());
        videoView.start();

        ApiRequests.fetchGroupFileInfo(getApplicationContext(), fileItem.getId(), new VideoInfoCallback(this, getApplicationContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback when the screen leaves the foreground; onDestroy later
        // releases the player before the activity goes.
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        videoView.release();
        super.onDestroy();
    }

    /** Buy to watch on; cancel or back leaves the player. */
    private void showPayDialog() {
        // The dialog is built once and later calls only show it again, so its message keeps the
        // price read from fileInfo at the first call.
        if (payDialog == null) {
            payDialog = new TwoButtonDialog(this).setTitleText("购买视频")
                    .setMessageText("试看结束，支付" + fileInfo.getPrice() + "元购买后观看完整视频")
                    .setOkText("购买").setCancelText("取消")
                    .setOkListener(v -> ApiRequests.buyVideo(getApplicationContext(), fileItem.getId(), new BuyVideoCallback(this, getApplicationContext())))
                    .configureButtons(false);
            // Tapping outside cannot close the dialog; the back key is left to
            // VideoDialogKeyListener.
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setOnKeyListener(new VideoDialogKeyListener(this));
        }
        payDialog.show();
    }

    private void updateCollectIcon() {
        // Blue star when is_fav is "1", the plain one otherwise; fileInfo must already be set when
        // this runs.
        collectView.setImageResource("1".equals(fileInfo.getIs_fav()) ? R.mipmap.icon_24_collectblue : R.mipmap.icon_24_collect);
    }

    public static GroupFileInfoBean getFileInfo(GroupVideoPlayerActivity activity) {
        return activity.fileInfo;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static GroupFileInfoBean setFileInfo(GroupVideoPlayerActivity activity, GroupFileInfoBean fileInfo) {
        activity.fileInfo = fileInfo;
        return fileInfo;
    }

    public static GroupFileItemBean getFileItem(GroupVideoPlayerActivity activity) {
        return activity.fileItem;
    }

    public static TwoButtonDialog getPayDialog(GroupVideoPlayerActivity activity) {
        return activity.payDialog;
    }

    /**
     * Gives the helpers a way to reach the private showPayDialog.
     */
    public static void callShowPayDialog(GroupVideoPlayerActivity activity) {
        activity.showPayDialog();
    }

    public static TextView getIsBuyView(GroupVideoPlayerActivity activity) {
        return activity.isBuyView;
    }

    public static VideoView getVideoView(GroupVideoPlayerActivity activity) {
        return activity.videoView;
    }

    public static StandardVideoController getVideoController(GroupVideoPlayerActivity activity) {
        return activity.videoController;
    }

    public static VideoProgressListener getControllerListener(GroupVideoPlayerActivity activity) {
        return activity.controllerListener;
    }

    public static void callUpdateCollectIcon(GroupVideoPlayerActivity activity) {
        activity.updateCollectIcon();
    }
}
