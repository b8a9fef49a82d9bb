package io.tortaro.api;

/**
 * Extra controls reached through Robios.ext(). Mind the axes: moveByForce takes integers from -100
 * to 100 with positive y to the right. Robios.move and moveBodyBySpeed take floats from -1.0 to
 * +1.0 with positive y to the left.
 */
public interface RobiosExt {

    void setLogInfoEnabled(boolean enable);

    void setLogDebugEnabled(boolean enable);

    void setLogErrorEnabled(boolean enable);

    void setLogWarnEnabled(boolean enable);

    void setAllLogsEnabled(boolean enable);

    /**
     * Returns a String, separate from the static Version.get().
     */
    String apiVersion();

    /**
     * Sends move command by force, this is one single mvoe of the robot, if you need robot to keep moving you need to
     * send command by specific delay. If you need to use this method to make continues move, consider using
     * `Move By Speed` functionality by `moveBodyBySpeed()` method under `ext()`.
     *
     * @param x Speed level from -100 to 100. positive x drives the robot forward.
     * @param y Speed level from -100 to 100. positive y drives the robot on the right.
     * @return
     * @throws Exception
     */
    Robios moveByForce(int x, int y) throws Exception;

    /**
     * Sends move command by force, this method sends robot move command by given delay.
     * This method blocks the parent thread on which it was called, until the move command is finished.
     * DO NOT call this method on the event-driven callbacks (i.e. `onNewVision(...)`) !!!
     *
     * @param x     Speed level from -100 to 100. positive x drives the robot forward
     * @param y     Speed level from -100 to 100. positive y drives the robot on the right
     * @param delay move by force duration in milli second.
     * @return
     * @throws Exception
     */
    Robios moveByForce(int x, int y, long delay) throws Exception;

    /**
     * sends move commands based on the speed to the robot.this method can be called continuously to
     * drive the robot. please stop by setting `x` and `y` to zero.
     *
     * @param x should be a value between [-1.0, +1.0]. It represents moving forward [+1.0] and backward[-1.0].
     * @param y should be a value between [-1.0, +1.0]. It represents moving left [+1.0] and right[-1.0].
     * @return
     * @throws Exception
     */
    Robios moveBodyBySpeed(float x, float y) throws Exception;


    /**
     * Send message to another application.
     *
     * @param topic   Message topic.
     * @param message Message.
     * @return
     */
    RobiosExt sendMessage(String topic, String message) throws Exception;
}
