/*
 * Checked exception carrying only a message.
 */
package unnamed;

/**
 * A FileStore failure.
 */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
