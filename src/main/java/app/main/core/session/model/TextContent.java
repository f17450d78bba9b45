package app.main.core.session.model;

/**
 * The body of a text message.
 */
public class TextContent extends MessageContent {
    /**
     * From the server this holds msg unchanged.
     */
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
