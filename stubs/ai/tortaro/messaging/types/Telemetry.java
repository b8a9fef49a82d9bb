/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * The state that the robot reports; the API only hands it to its listeners.
 */
public class Telemetry extends Message {
}
