/*
 * Callback interface through which an implementer receives Telemetry objects.
 */
package io.tortaro.api.listeners;

import ai.tortaro.messaging.types.Telemetry;

public interface TelemetryListener {
    void onTelemetryReceived(Telemetry telemetry);
}
