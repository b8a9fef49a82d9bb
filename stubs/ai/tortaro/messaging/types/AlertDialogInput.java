/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

public class AlertDialogInput {

    private String defaultValue;
    private String fieldName;
    private String placeholder;

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
