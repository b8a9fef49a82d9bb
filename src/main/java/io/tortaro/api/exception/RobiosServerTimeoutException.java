package io.tortaro.api.exception;

/**
 * Thrown when the server doesn't reply within a certain timeout
 */
public class RobiosServerTimeoutException extends RobiosException {
	private static final long serialVersionUID = 5424017070585582148L;

	/**
	 * Extends the checked RobiosException, so callers must declare or handle it wherever it can be
	 * thrown.
	 */
	public RobiosServerTimeoutException() {
    }

    public RobiosServerTimeoutException(String message) {
        super(message);
    }

}
