/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.exceptions;

/**
 * Thrown when a connection can't be made or a message can't be sent or subscribed.
 */
public class CommunicatorException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommunicatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
