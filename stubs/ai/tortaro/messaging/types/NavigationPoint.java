/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

public class NavigationPoint {

    private Vector3 position;
    private int orientation;

    public NavigationPoint(Vector3 position, int orientation) {
        this.position = position;
        this.orientation = orientation;
    }

    public Vector3 getPosition() {
        return position;
    }

    public int getOrientation() {
        return orientation;
    }
}
