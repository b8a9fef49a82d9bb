/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

public class AlertDialogOption {

    private String displayText;
    private String value;

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
