/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class IntWithHeader extends Message {

    private int data;

    public int getData() {
        return data;
    }
}
