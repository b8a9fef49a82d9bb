package io.tortaro.api;

/**
 * Version of the Robios API.
 */
public class Version {
    /**
     * The literal is returned as is and must be edited by hand when the version changes.
     */
    public static String get() {
        return "4.2.4";
    }
}
