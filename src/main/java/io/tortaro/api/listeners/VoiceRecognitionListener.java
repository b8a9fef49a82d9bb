/*
 * Callback interface that receives the user's recognized text as a plain string.
 */
package io.tortaro.api.listeners;

public interface VoiceRecognitionListener {
    void onUserTextReceived(String message);
}
