/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * The objects that the robot sees; the API only hands them to its listeners.
 */
public class DetectedObjectArray extends Message {
}
