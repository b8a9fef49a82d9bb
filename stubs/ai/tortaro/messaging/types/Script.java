/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * An action on the robot's script queue ("add", "pause", "resume", "stop", "clear") and its
 * parameter.
 */
public class Script extends Message {

    private String action;
    private String actionParameter;

    public Script(String action) {
        this.action = action;
    }

    public void setActionParameter(String actionParameter) {
        this.actionParameter = actionParameter;
    }
}
