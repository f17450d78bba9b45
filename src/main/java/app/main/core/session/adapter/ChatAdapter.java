/*
 * Shows the messages of a private chat, picking the send or receive row layout by comparing each
 * sender with the signed-in uid. Each bind sets the time and avatar, shows only the bubble view
 * that fits the message type, shows the sending or failed mark from the status, and fills the
 * bubble. It registers child click and long-press ids, so the activity handles the actions through
 * the adapter's child listeners. Media bubbles use the first non-empty source among several local
 * and remote candidates.
 */
package app.main.core.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.peltemex.ds.R;
import com.peltemex.ds.messageui.activity.ChatActivity;

import java.util.List;

import app.base.GlobalData;
import app.main.core.session.model.AudioContent;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;
import app.main.core.session.model.ImageContent;
import app.main.core.session.model.MessageStatus;
import app.main.core.session.model.MessageType;
import app.main.core.session.model.TextContent;
import app.main.core.session.model.VideoContent;
import app.util2.AppUtils;

/**
 * The messages of a private chat: own messages on the right (with their sending state), the other
 * side's on the left; each row shows the bubble of its type. Taps on an image, voice or video
 * bubble and long presses on any bubble go to the adapter's child listeners.
 */
public class ChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * These type ids map to the send and receive layouts through the multi-type delegate.
     */
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;

    public final ChatActivity activity;

    public ChatAdapter(ChatActivity activity, List<ChatMessage> data) {
        // Layout id 0 is a placeholder: each row's layout comes from the delegate registered
        // below.
        super(0, data);
        this.activity = activity;
        setMultiTypeDelegate(new MultiTypeDelegate<ChatMessage>() {
            @Override
            protected int getItemType(ChatMessage message) {
                // A message is own when its fromUid equals the signed-in uid; anything else is
                // drawn as received.
                return isMine(message) ? TYPE_SEND : TYPE_RECEIVE;
            }
        });
        getMultiTypeDelegate().registerItemType(TYPE_SEND, R.layout.item_chat_send)
                .registerItemType(TYPE_RECEIVE, R.layout.item_chat_receive);
    }

    public boolean isMine(ChatMessage message) {
        // getUid is the receiver, so equals is called on the signed-in uid, and a null fromUid
        // simply counts as not own.
        return GlobalData.getUid(activity.getApplicationContext()).equals(message.getFromUid());
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        helper.setText(R.id.chat_item_time, item.getDateTime());
        // An own message carries its own avatar; received ones use the chat partner's avatar from
        // the activity. An empty value falls back to the default head.
        String avatar = isMine(item) ? item.getAvatar() : activity.targetBean.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            AppUtils.loadImage(activity, avatar, (ImageView) helper.getView(R.id.chat_item_avatar));
        } else {
            AppUtils.loadResourceImage(activity, R.mipmap.personal_default_head, (ImageView) helper.getView(R.id.chat_item_avatar));
        }
        MessageType type = item.getType();
        // With setGone each flag makes its view visible only when true, so exactly one bubble view
        // matches the type. The progress and fail marks follow the status.
        helper.setGone(R.id.chat_item_content_text, type == MessageType.TEXT)
                .setGone(R.id.bivPic, type == MessageType.IMAGE)
                .setGone(R.id.chat_item_audio, type == MessageType.AUDIO)
                .setGone(R.id.chat_item_video, type == MessageType.VIDEO)
                .setGone(R.id.chat_item_file, type == MessageType.FILE)
                .setGone(R.id.chat_item_progress, item.getStatus() == MessageStatus.SENDING)
                .setGone(R.id.chat_item_fail, item.getStatus() == MessageStatus.FAILED);
        // The default branch handles every type not listed, reading its content as a FileContent.
        switch (type) {
            case TEXT:
                helper.setText(R.id.chat_item_content_text, ((TextContent) item.getContent()).getMessage());
                break;
            case IMAGE:
                ImageContent image = (ImageContent) item.getContent();
                // Local files come before URLs. For example, with no thumbPath but a localPath
                // set, the local file is used and no download is needed.
                loadPicture(helper.getView(R.id.bivPic), first(image.getThumbPath(), image.getLocalPath(), image.getThumbUrl(), image.getRemoteUrl()));
                break;
            case AUDIO:
                helper.setText(R.id.chat_item_duration, ((AudioContent) item.getContent()).getDuration() + "\"");
                break;
            case VIDEO:
                VideoContent video = (VideoContent) item.getContent();
                // The video's extra field is tried before its thumbnail URL as the preview source.
                loadPicture(helper.getView(R.id.chat_item_video), first(video.getExtra(), video.getThumbUrl()));
                break;
            default:
                FileContent file = (FileContent) item.getContent();
                // The file name is shown when present; otherwise the remote URL is shown as the
                // label.
                helper.setText(R.id.chat_item_file, first(file.getDisplayName(), file.getRemoteUrl()));
                break;
        }
        // The ids are registered on every bind because a recycled holder may have been bound from
        // either layout type.
        helper.addOnClickListener(R.id.bivPic).addOnClickListener(R.id.chat_item_audio).addOnClickListener(R.id.chat_item_video)
                .addOnLongClickListener(R.id.chat_item_content_text).addOnLongClickListener(R.id.bivPic)
                .addOnLongClickListener(R.id.chat_item_audio).addOnLongClickListener(R.id.chat_item_video);
    }

    /**
     * An empty source loads nothing, and the view is left as it was.
     */
    public void loadPicture(View view, String source) {
        if (!TextUtils.isEmpty(source)) {
            Glide.with(activity).load(source).into((ImageView) view);
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or null if none is; first("",
     * null, "b") returns "b".
     */
    static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
