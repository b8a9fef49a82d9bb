/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class ScriptCallback extends Message {

    private String event;
    private String[] parameters;

    public String getEvent() {
        return event;
    }

    public String[] getParameters() {
        return parameters;
    }
}
