package app.main.core.session.model;

/**
 * The kind of a chat message; the server's msg_type codes are in MessageUtils.
 */
public enum MessageType {
    /**
     * The order is load-bearing: the ordinal indexes MessageUtils.TYPE_CODES, so reordering
     * changes the codes sent.
     */
    TEXT, IMAGE, AUDIO, VIDEO, FILE
}
