package app.main.core.session.model;

/**
 * The body of a chat message: text, or a file (image, voice, video, other).
 */
public abstract class MessageContent {
}
