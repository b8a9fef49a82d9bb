/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class SpeakCallback extends Message {

    private String event;

    public SpeakCallback(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
