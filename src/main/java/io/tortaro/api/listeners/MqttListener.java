/*
 * Callback interface that takes a received topic with its string payload.
 */
package io.tortaro.api.listeners;

public interface MqttListener {
    void onMessageReceived(String topic, String payload);
}
