/*
 * Translates chat messages between the screen's model (ChatMessage with a typed content object)
 * and the server's MessageItemBean, where the type is a string code and text, URLs and voice
 * length share plain string fields. typeName and typeOf map a MessageType to and from its code by
 * position in TYPE_CODES, and both converters use them, so a type survives a round trip.
 * toMessageItem marks the item as sent by this user, and toChatMessage rebuilds the content object
 * from the item's type.
 */
package app.main.core.session.util;

import com.peltemex.ds.beans.MessageItemBean;
import com.peltemex.ds.beans.SessionItemTargetBean;

import app.main.core.session.model.AudioContent;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;
import app.main.core.session.model.ImageContent;
import app.main.core.session.model.MessageStatus;
import app.main.core.session.model.MessageType;
import app.main.core.session.model.TextContent;
import app.main.core.session.model.VideoContent;

/**
 * Converts between the chat screen's messages and the server's (MessageItemBean), whose type is
 * a code: "1" text, "2" image, "3" voice, "4" video, "5" file.
 */
public class MessageUtils {

    /**
     * The code at index i belongs to the MessageType constant with ordinal i, so the enum's
     * declaration order decides every mapping.
     */
    public static final String[] TYPE_CODES = {"1", "2", "3", "4", "5"};

    public static String typeName(MessageType type) {
        // An ordinal of 5 or more has no code and throws ArrayIndexOutOfBoundsException.
        return TYPE_CODES[type.ordinal()];
    }

    public static MessageType typeOf(String code) {
        for (int i = 0; i < TYPE_CODES.length; i++) {
            if (TYPE_CODES[i].equals(code)) {
                // Example: "3" matches index 2 and returns values()[2].
                return MessageType.values()[i];
            }
        }
        // A null, empty or unknown code falls back to TEXT.
        return MessageType.TEXT;
    }

    /**
     * A message this user sent, as the server would describe it to this user: is_my "1", and user
     * the other side of the session.
     */
    public static MessageItemBean toMessageItem(ChatMessage message, SessionItemTargetBean target) {
        MessageItemBean item = new MessageItemBean();
        item.setId(message.getMessageId());
        item.setType(typeName(message.getType()));
        if (message.getContent() instanceof TextContent) {
            item.setMsg(((TextContent) message.getContent()).getMessage());
        } else if (message.getContent() instanceof FileContent) {
            item.setMsg(((FileContent) message.getContent()).getRemoteUrl());
        }
        // These checks are separate from the one above, so matching content gets pic or duration
        // as well as msg.
        if (message.getContent() instanceof ImageContent) {
            item.setPic(((ImageContent) message.getContent()).getThumbUrl());
        }
        if (message.getContent() instanceof AudioContent) {
            // The duration travels as a decimal string, e.g. 12 becomes "12", which toChatMessage
            // parses back.
            item.setDuration(String.valueOf(((AudioContent) message.getContent()).getDuration()));
        }
        item.setTime(message.getTime());
        item.setTime2(message.getDateTime());
        item.setIs_my("1");
        item.setUser(target);
        return item;
    }

    /** A message of the server (its user is the sender) as the chat screen shows it. */
    public static ChatMessage toChatMessage(MessageItemBean item) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(item.getId());
        message.setType(typeOf(item.getType()));
        switch (message.getType()) {
            case TEXT:
                TextContent text = new TextContent();
                text.setMessage(item.getMsg());
                message.setContent(text);
                break;
            case IMAGE:
                ImageContent image = new ImageContent();
                image.setRemoteUrl(item.getMsg());
                // With no pic, the full image URL doubles as the thumbnail.
                image.setThumbUrl(item.getPic() == null || item.getPic().isEmpty() ? item.getMsg() : item.getPic());
                message.setContent(image);
                break;
            case AUDIO:
                AudioContent audio = new AudioContent();
                audio.setRemoteUrl(item.getMsg());
                // An empty or missing duration means 0; a non-numeric string makes
                // Integer.parseInt throw NumberFormatException.
                audio.setDuration(item.getDuration() == null || item.getDuration().isEmpty() ? 0 : Integer.parseInt(item.getDuration()));
                message.setContent(audio);
                break;
            case VIDEO:
                VideoContent video = new VideoContent();
                video.setRemoteUrl(item.getMsg());
                message.setContent(video);
                break;
            // FILE lands here, as would any constant without its own case.
            default:
                FileContent file = new FileContent();
                file.setRemoteUrl(item.getMsg());
                message.setContent(file);
                break;
        }
        // Without a user, the sender id and avatar stay unset.
        if (item.getUser() != null) {
            message.setFromUid(item.getUser().getUid());
            message.setAvatar(item.getUser().getAvatar());
        }
        message.setTime(item.getTime());
        message.setDateTime(item.getTime2());
        // Items come from the server, so the message is marked as already sent.
        message.setStatus(MessageStatus.SUCCESS);
        return message;
    }
}
