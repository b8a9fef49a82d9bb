/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging.types;

import ai.tortaro.messaging.Message;

public class GoToPoint extends Message {

    private NavigationPoint point;

    public GoToPoint(NavigationPoint point) {
        this.point = point;
    }

    public NavigationPoint getPoint() {
        return point;
    }
}
