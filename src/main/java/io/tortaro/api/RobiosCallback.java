/*
 * Deprecated listener that receives user text and QR code strings.
 */
package io.tortaro.api;

@Deprecated
public interface RobiosCallback {

    void onNewUserText(String text);

    void onNewQrCode(String code);
}
