package io.tortaro.api.models.constants;

/**
 * The constants used in the server end.
 */

public class Server {
    /**
     * This field is not final, so code may reassign this default server at runtime.
     */
    public static String DEFAULT_CLOUD_SERVER = "cloud.server.example";
}
