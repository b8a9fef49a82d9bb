/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * A named point of a world. A checkpoint given by name alone refers to one that is already set.
 */
public class Checkpoint extends Message {

    private String name;
    private String description;
    private String world;
    private String type;
    private String tag;
    private NavigationPoint point;

    public Checkpoint(String name) {
        this.name = name;
    }

    public Checkpoint(String name, String description, String world, String type, String tag,
                      NavigationPoint point) {
        this.name = name;
        this.description = description;
        this.world = world;
        this.type = type;
        this.tag = tag;
        this.point = point;
    }
}
