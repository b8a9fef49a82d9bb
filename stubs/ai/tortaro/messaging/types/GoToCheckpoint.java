/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class GoToCheckpoint extends Message {

    private Checkpoint checkpoint;

    public GoToCheckpoint(Checkpoint checkpoint) {
        this.checkpoint = checkpoint;
    }
}
