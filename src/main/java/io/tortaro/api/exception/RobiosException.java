/*
 * Base checked exception for Robios errors; the config, API key and timeout exceptions all extend
 * it.
 */
package io.tortaro.api.exception;

/**
 * General Robios exception
 */
public class RobiosException extends Exception {
	private static final long serialVersionUID = 5424017070585582147L;

	public RobiosException() {
    }

    public RobiosException(String message) {
        super(message);
    }

}
