/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * A value for a key, in a namespace that may be empty.
 */
public class ConfigKey extends Message {

    private String namespace;
    private String value;
    private String key;

    public ConfigKey(String namespace, String value, String key) {
        this.namespace = namespace;
        this.value = value;
        this.key = key;
    }
}
