/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.exceptions;

/**
 * Thrown for text that is no message.
 */
public class MessageDecodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
