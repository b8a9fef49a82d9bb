/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class MoveByTwist extends Message {

    private float linear;
    private float angular;

    public MoveByTwist(float linear, float angular) {
        this.linear = linear;
        this.angular = angular;
    }
}
