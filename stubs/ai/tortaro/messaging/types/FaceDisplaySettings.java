/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

public class FaceDisplaySettings {

    private String mode;
    private String position;
    private float size;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
