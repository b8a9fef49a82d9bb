/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * Wheel forces, and how long in milliseconds they last: 0 for one single move.
 */
public class MoveByForce extends Message {

    private int left;
    private int right;
    private long interval;

    public MoveByForce(int left, int right) {
        this(left, right, 0);
    }

    public MoveByForce(int left, int right, long interval) {
        this.left = left;
        this.right = right;
        this.interval = interval;
    }
}
