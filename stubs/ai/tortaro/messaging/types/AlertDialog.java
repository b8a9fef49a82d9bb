/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

/**
 * A dialog shown on the robot's head, with its title and description, which are shown and spoken
 * unless told otherwise, its media (type 1 an image, 2 a video), input and options.
 */
public class AlertDialog extends Message {

    private String cancelResult;
    private String confirmResult;
    private String description;
    private boolean displayDescription = true;
    private boolean displayTitle = true;
    private String id;
    private boolean mediaAudioEnabled;
    private boolean mediaLoop;
    private byte mediaType;
    private String mediaUrl;
    private boolean required;
    private byte replacement;
    private String resultType;
    private boolean speakDescription = true;
    private boolean speakTitle = true;
    private String subtype;
    private int timeout;
    private boolean timeoutWithVideo;
    private String title;
    private String dialogType;
    private String validation;
    private AlertDialogInput input;
    private AlertDialogOption[] options;
    private FaceDisplaySettings faceDisplay;

    public AlertDialog() {
    }

    public AlertDialog(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setCancelResult(String cancelResult) {
        this.cancelResult = cancelResult;
    }

    public void setConfirmResult(String confirmResult) {
        this.confirmResult = confirmResult;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayDescription(boolean displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setDisplayTitle(boolean displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaAudioEnabled(boolean mediaAudioEnabled) {
        this.mediaAudioEnabled = mediaAudioEnabled;
    }

    public void setMediaLoop(boolean mediaLoop) {
        this.mediaLoop = mediaLoop;
    }

    public void setMediaType(byte mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setReplacement(byte replacement) {
        this.replacement = replacement;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSpeakDescription(boolean speakDescription) {
        this.speakDescription = speakDescription;
    }

    public void setSpeakTitle(boolean speakTitle) {
        this.speakTitle = speakTitle;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTimeoutWithVideo(boolean timeoutWithVideo) {
        this.timeoutWithVideo = timeoutWithVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public void setInput(AlertDialogInput input) {
        this.input = input;
    }

    public void setOptions(AlertDialogOption[] options) {
        this.options = options;
    }

    public void setFaceDisplay(FaceDisplaySettings faceDisplay) {
        this.faceDisplay = faceDisplay;
    }
}
