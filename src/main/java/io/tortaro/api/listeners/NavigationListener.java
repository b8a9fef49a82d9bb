package io.tortaro.api.listeners;

/**
 * This interface needs to be implemented if you are creating an app
 * which needs to get the os navigation commands.
 */
public interface NavigationListener {
    /**
     * Deprecated double-speed form; implementers must still provide it alongside the int-speed
     * overload.
     */
    @Deprecated
    void onGoto(double x, double y, double theta, double speed, String frameId, String goalId);
    void onGoto(double x, double y, double theta, int speed, String frameId, String goalId);
    void onCancel();
    void onResetOdometry();
    void onGoalStatus(int status);
}
