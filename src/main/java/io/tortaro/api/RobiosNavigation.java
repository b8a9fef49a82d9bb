/*
 * Navigation commands: go to a named checkpoint or a point, go to a relative point, define a
 * checkpoint, cancel, and reset odometry. Each returns a RobiosNavigation, so calls can be
 * chained.
 */
package io.tortaro.api;

public interface RobiosNavigation {

    /**
     * Navigates to a checkpoint.
     *
     * @param name
     * @return
     */
    RobiosNavigation goTo(String name);

    RobiosNavigation cancel();

    RobiosNavigation setCheckpoint(String name, String targetPosition, String orientation, double posturehintX,
                                   double posturehintY, double posturehintO, int strategy);

    RobiosNavigation goTo(double x, double y, double theta, int speed);

    RobiosNavigation goToRelative(int distance, float angle);

    RobiosNavigation goToRelative(int distance);

    RobiosNavigation resetOdometry();
}
