/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class BooleanWithHeader extends Message {

    private boolean data;

    public void setData(boolean data) {
        this.data = data;
    }
}
