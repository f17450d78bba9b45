package app.main.core.session.model;

/**
 * Where an outgoing message stands: being sent, confirmed by the server, or failed.
 */
public enum MessageStatus {
    /**
     * A message built from the server's data is always SUCCESS.
     */
    SENDING, SUCCESS, FAILED
}
