/*
 * Callback interface that receives the result of an alert dialog.
 */
package io.tortaro.api.listeners;

import ai.tortaro.messaging.types.AlertDialogResult;

public interface AlertDialogListener {
    void onResultReceived(AlertDialogResult result);
}
