/*
 * Callback interface that receives each message as topic and payload strings.
 */
package io.tortaro.api.listeners;

public interface MessageListener {
    void onMessageReceived(String topic, String payload);
}
