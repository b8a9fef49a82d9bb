/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.interfaces;

/**
 * Hears the state of each connection: one of the CommunicationClient.STATE_* values.
 */
public interface ICommunicationClientCallback {
    void onCommunicatorStateChanged(String clientId, byte state, Throwable exception);
}
