package io.tortaro.api.exception;

/**
 * Exception thrown when given API key is invalid
 */
public class RobiosInvalidAPIKeyException extends RobiosException {
	private static final long serialVersionUID = 5424017070585582147L;

	/**
	 * Extends RobiosException, so a generic RobiosException handler also catches a rejected key.
	 */
	public RobiosInvalidAPIKeyException() {
    }

    public RobiosInvalidAPIKeyException(String message) {
        super(message);
    }

}
