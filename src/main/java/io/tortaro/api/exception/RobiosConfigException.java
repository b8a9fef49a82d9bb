package io.tortaro.api.exception;

/**
 * Thrown when an error occurs during Robios configuration
 */
public class RobiosConfigException extends RobiosException {
	private static final long serialVersionUID = -583506196666255590L;

	/**
	 * The no-argument form leaves the message null, so prefer the message constructor for
	 * diagnostics.
	 */
	public RobiosConfigException() {
    }

    public RobiosConfigException(String message) {
        super(message);
    }

}
