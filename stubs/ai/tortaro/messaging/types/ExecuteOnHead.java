/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * Runs an app or a command on the head: type is "external_app", "internal_app" or "command".
 */
public class ExecuteOnHead extends Message {

    private String type;
    private String id;

    public ExecuteOnHead(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
