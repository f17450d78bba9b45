/*
 * Plain holder that the chat list's rows are built from; the callbacks find rows by its ids.
 * SendCallback matches the server's seq against localId, then sets messageId and status.
 * RecallCallback and msg_delete events match on messageId alone.
 */
package app.main.core.session.model;

/**
 * One message of a private chat as the chat screen shows it. localId identifies a message this
 * device sent until the server gives it its messageId.
 */
public class ChatMessage {
    /**
     * Lookups by local id skip rows where this is null.
     */
    public String localId;
    /**
     * Filled from the send reply's mid by SendCallback; recall and delete lookups compare against
     * it with equals.
     */
    public String messageId;
    public String fromUid;
    public String targetUid;
    public String avatar;
    public String time;
    public String dateTime;
    public long timestamp;
    /**
     * SendCallback moves it to SUCCESS or FAILED and then refreshes the row, offset by the
     * adapter's header count.
     */
    public MessageStatus status;
    public MessageType type;
    /**
     * The click and upload code casts this to FileContent without checking, so only file messages
     * may reach those paths.
     */
    public MessageContent content;

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}
