/*
 * Binds each group-chat message into a right or left layout picked by its view type. Each row
 * shows only the view part that matches its message type, along with its send state. openMedia
 * either plays a voice or video message from its local file or first downloads it into the folder
 * for its kind. The adapter keeps one MediaPlayer and the icon it is lighting, so starting a new
 * voice stops the one before.
 */
package app.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.downloader.PRDownloader;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.messageui.activity.PlayerActivity;

import app.util2.AppConfig;
import app.util2.AppUtils;

import java.io.File;
import java.util.List;

/**
 * The group chat's messages: own messages (odd view types of MessageTypeDelegate) on the right,
 * the others' on the left; each row shows the part of its message type (1 text, 2 image, 3 voice,
 * 4 video, 5 file). Voice and video are downloaded on first play (DownloadCallback) and then
 * played from the local file.
 */
public class GroupMessageAdapter extends BaseQuickAdapter<GroupMessageItemBean, BaseViewHolder> {
    public final Context context;
    public final ImageCache imageCache;
    public MediaPlayer player;
    public ImageView playingView;

    public GroupMessageAdapter(Context context, List<GroupMessageItemBean> data) {
        // The layout id 0 is not used for rows, because the multi-type delegate supplies the
        // layout for each view type.
        super(0, data);
        this.context = context;
        this.imageCache = new ImageCache(context);
        MessageTypeDelegate delegate = new MessageTypeDelegate(this, context);
        // View types 1 to 10 alternate between sides: odd types use the right layout and even ones
        // the left. For example, type 3 goes right and type 4 goes left.
        for (int type = 1; type <= 10; type++) {
            delegate.registerItemType(type, type % 2 == 1 ? R.layout.group_message_item_right : R.layout.group_message_item_left);
        }
        setMultiTypeDelegate(delegate);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupMessageItemBean item) {
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_name, item.getNick_name());
        if (!TextUtils.isEmpty(item.getAvatar())) {
            AppUtils.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        } else {
            helper.setImageResource(R.id.iv_avatar, R.mipmap.personal_default_head);
        }
        int type = item.getType();
        // setGone with true makes the view visible, so exactly one of these five parts shows for
        // types 1 to 5.
        helper.setGone(R.id.tv_content, type == 1);
        helper.setGone(R.id.rl_pic, type == 2);
        helper.setGone(R.id.ll_audio, type == 3);
        helper.setGone(R.id.fl_video, type == 4);
        helper.setGone(R.id.tv_file, type == 5);
        switch (type) {
            case 2: {
                ImageView imageView = helper.getView(R.id.bivPic);
                // An image that still has its local file, such as one just sent, is loaded from
                // disk; otherwise it comes from its URL through the sized image cache.
                if (!TextUtils.isEmpty(item.getLocalPath()) && new File(item.getLocalPath()).exists()) {
                    Glide.with(mContext).load(new File(item.getLocalPath())).into(imageView);
                } else if (!TextUtils.isEmpty(item.getMsg())) {
                    imageCache.showImageSized(item.getMsg(), imageView);
                }
                break;
            }
            case 3:
                // The duration is shown followed by a double quote, so 12 becomes 12".
                helper.setText(R.id.tv_duration, item.getDuration() + "\"");
                break;
            case 4:
                break;
            case 5:
                // When the message has no file name, the name is taken from the end of its URL.
                helper.setText(R.id.tv_file, TextUtils.isEmpty(item.getFileName()) ? AppUtils.fileNameFromUrl(item.getMsg()) : item.getFileName());
                break;
            default:
                helper.setText(R.id.tv_content, item.getMsg());
                break;
        }
        // 4 is a message the server has; 3 one that failed; anything else is on its way.
        helper.setGone(R.id.pb_sending, item.getSendStatus() != 4 && item.getSendStatus() != 3);
        // The failed icon shows only for status 3, the same status that hides the sending spinner.
        helper.setGone(R.id.iv_failed, item.getSendStatus() == 3);
        // These registrations send taps on the avatar, audio and video parts to the adapter's
        // child click listener.
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.ll_audio);
        helper.addOnClickListener(R.id.fl_video);
    }

    /**
     * Plays the voice or video of the row: from its local file, or after downloading it into the
     * message folder of its kind.
     */
    public void openMedia(View view, int position) {
        GroupMessageItemBean bean = getItem(position);
        boolean voice = bean.getType() == 3;
        // A file recorded earlier and still on disk is played straight away, with no download.
        if (!TextUtils.isEmpty(bean.getLocalPath()) && new File(bean.getLocalPath()).exists()) {
            if (voice) {
                playVoice(view.findViewById(R.id.ivAudio), bean);
            } else {
                playVideo(bean.getLocalPath());
            }
            return;
        }
        String dir = voice ? AppConfig.MSG_AUDIO_DIR : AppConfig.MSG_VIDEO_DIR;
        // The file name comes from the URL, so a message always downloads to the same path in its
        // folder.
        String fileName = AppUtils.fileNameFromUrl(bean.getMsg());
        // Progress goes to NoopListener. DownloadCallback gets the folder, the file name, the type
        // code (3 voice, 4 video) and the view to use: the voice icon or the tapped view itself.
        PRDownloader.download(bean.getMsg(), dir, fileName).build()
                .setOnProgressListener(new NoopListener(this))
                .start(new DownloadCallback(this, bean, dir, fileName, voice ? 3 : 4,
                        voice ? view.findViewById(R.id.ivAudio) : view, bean.getMsg()));
    }

    /** Plays the voice file; a voice already playing stops first. */
    private void playVoice(ImageView view, GroupMessageItemBean bean) {
        // Releasing the previous player and clearing its icon means only one voice plays and only
        // one icon is lit.
        if (player != null) {
            player.release();
            player = null;
            if (playingView != null) {
                playingView.setSelected(false);
            }
        }
        // playingView is set before the attempt, so it points to this icon even when playback
        // fails.
        playingView = view;
        try {
            player = new MediaPlayer();
            player.setDataSource(bean.getLocalPath());
            player.setOnCompletionListener(mp -> view.setSelected(false));
            // prepare loads the file synchronously on the calling thread before start.
            player.prepare();
            player.start();
            view.setSelected(true);
        } catch (Exception e) {
            // If setDataSource, prepare or start throws, the player is dropped. The icon stays
            // unselected when the throw comes from setDataSource or prepare, because
            // setSelected(true) is only reached after start.
            player.release();
            player = null;
        }
    }

    private void playVideo(String path) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", path);
        // NEW_TASK lets the stored context start the activity even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static entry points to the private play methods, for callers outside the adapter.
     */
    public static void playVoice(GroupMessageAdapter adapter, ImageView view, GroupMessageItemBean bean) {
        adapter.playVoice(view, bean);
    }

    public static void playVideo(GroupMessageAdapter adapter, String path) {
        adapter.playVideo(path);
    }
}
