/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * The answer given to an alert dialog; the API only hands it to its listeners.
 */
public class AlertDialogResult extends Message {
}
