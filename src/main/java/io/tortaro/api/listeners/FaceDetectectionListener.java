/*
 * Callback interface that receives an array of detected objects for faces.
 */
package io.tortaro.api.listeners;

import ai.tortaro.messaging.types.DetectedObjectArray;

public interface FaceDetectectionListener {
    void onFaceDetected(DetectedObjectArray detectedObjectArray);
}
