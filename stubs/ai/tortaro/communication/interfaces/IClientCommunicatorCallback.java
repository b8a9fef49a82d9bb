/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.interfaces;

/**
 * Receives the messages of a subscribed context. The client calls the four-argument form, which
 * hands on to the two-argument one unless it is overridden.
 */
public interface IClientCommunicatorCallback {

    default void received(String context, String data) {
    }

    default void received(String context, String data, String robotId, String clientId) {
        received(context, data);
    }
}
