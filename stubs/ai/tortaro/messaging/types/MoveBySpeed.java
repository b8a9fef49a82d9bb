/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class MoveBySpeed extends Message {

    private float left;
    private float right;

    public MoveBySpeed(float left, float right) {
        this.left = left;
        this.right = right;
    }
}
