package io.tortaro.api;

import io.tortaro.api.exception.RobiosServerTimeoutException;
import io.tortaro.api.listeners.AlertDialogListener;
import io.tortaro.api.listeners.FaceDetectectionListener;
import io.tortaro.api.listeners.MessageListener;
import io.tortaro.api.listeners.NavigationListener;
import io.tortaro.api.listeners.ScriptListener;
import io.tortaro.api.listeners.TelemetryListener;
import io.tortaro.api.listeners.VoiceRecognitionListener;

import java.util.List;

/**
 * The Java API exposes functionalities of robot's software and can even set new behavior.
 * This API is meant to provide capabilities to developer to create robotics applications.
 */
public interface Robios {

    /**
     * Speaks a text through the default robot speaker.
     *
     * @param text
     * @return
     * @throws Exception
     */
    Robios say(String text) throws Exception;

    /**
     * Overload of say(String) that takes an explicit waitToFinish flag.
     */
    Robios say(String text, boolean waitToFinish) throws Exception;

    Robios setVariable(String name, String value) throws Exception;

    /**
     * Sets robot's current facial expression.
     *
     * @param expression expression name. To list all possible expressions, use <code>getAllFaceExpressions</code> method.
     * @return
     * @throws Exception
     */
    Robios setExpression(String expression) throws Exception;

    /**
     * Gets all possible expression for robot's face.
     *
     * @return
     */
    List<String> getAllFaceExpressions();

    /**
     * Moves robot's head.
     *
     * @param pan
     * @param tilt
     * @return
     * @throws Exception
     */
    Robios moveHead(int pan, int tilt) throws Exception;

    /**
     * Unlike moveHead, this declares no checked exception, so callers need no try block.
     */
    Robios centerHead();

    /**
     * Move robot.
     *
     * @param x should be a value between [-1.0, +1.0]. It represents moving forward [+1.0] and backward[-1.0]
     * @param y should be a value between [-1.0, +1.0]. It represents moving left [+1.0] and right[-1.0]
     * @return
     * @throws Exception
     */
    Robios move(float x, float y) throws Exception;

    /**
     * Executes a module script.
     *
     * @param scriptName
     * @return
     * @throws Exception
     */
    Robios executeScript(String scriptName) throws Exception;

    Robios pauseScript() throws Exception;

    Robios resumeScript() throws Exception;

    Robios stopScript() throws Exception;

    Robios clearScripts(boolean clearCurrent) throws Exception;

    Robios executeAppOnHead(String appId) throws Exception;

    Robios executeInternalAppOnHead(String appId) throws Exception;

    Robios executeCommandOnHead(String command) throws Exception;

    /**
     * These lookups declare no checked exception, unlike the head execute methods above.
     */
    List<String> getAllHeadAppIds();

    List<String> getAllHeadCommands();

    /**
     * Returns Robios extended version of the API
     *
     * @return
     */
    RobiosExt ext();

    /**
     * Disconnects from robot after specified number of seconds.
     *
     * @param seconds
     * @return
     * @throws Exception
     */
    Robios stopAfter(long seconds) throws Exception;

    /**
     * Adds a delay.
     *
     * @param milliseconds
     * @return
     * @throws Exception
     */
    Robios delay(long milliseconds) throws Exception;

    /**
     * Disconnects from robot.
     *
     * @return
     * @throws Exception
     */
    Robios stop() throws Exception;

    /**
     * Adds a callback to auto generated methods and returns <code>Robios</code>
     *
     * @param callback
     * @return
     */
    @Deprecated
    Robios addCallback(RobiosCallback callback);

    /**
     * Each listener type has its own add/remove pair. Both return a Robios, so registration can be
     * chained with commands.
     */
    Robios addFaceDetectionCallback(FaceDetectectionListener callback);

    Robios removeFaceDetectionCallback(FaceDetectectionListener callback);

    Robios addNavigationCallback(NavigationListener callback);

    Robios removeNavigationCallback(NavigationListener callback);

    Robios addScriptCallback(ScriptListener callback);

    Robios removeScriptCallback(ScriptListener callback);

    Robios addTelemetryCallback(TelemetryListener callback);

    Robios removeTelemetryCallback(TelemetryListener callback);

    Robios addVoiceRecognitionCallback(VoiceRecognitionListener callback);

    Robios removeVoiceRecognitionCallback(VoiceRecognitionListener callback);

    Robios addAlertDialogCallback(AlertDialogListener callback);

    Robios removeAlertdialogCallback(AlertDialogListener callback);

    /**
     * Message listeners are bound to a topic, so removing one takes both the topic and the
     * listener.
     */
    Robios addMessageCallback(String topic, MessageListener callback);

    Robios removeMessageCallback(String topic, MessageListener callback);

    /**
     * Sets robot's current behavior.
     *
     * @param behavior behavior name. To list all possible expressions, use <code>getAllBehaviorNames</code> method.
     * @return
     */
    Robios setBehaviour(String behavior);

    /**
     * Gets all possible behaviors for this robot.
     *
     * @return
     */
    List<String> getAllBehaviorNames();

    /**
     * Sets color of one of robot's LED's.
     *
     * @param red
     * @param green
     * @param blue
     * @param ledId led id is an integer between <code>0</code> and <code>9</code>
     * @return
     * @throws Exception
     */
    Robios led(int red, int green, int blue, int ledId) throws Exception;

    /**
     * Simulates a user input that robot can respond.
     *
     * @param text
     * @return
     */
    Robios simulateUserSpeaking(String text);

    /**
     * Sends an <code>RobiosCommand</code> raw to the server. This method is just for simulating a user speaking
     * and does not need to be configured on the core.
     *
     * @param commandNode
     * @return
     */
    @Deprecated
    Robios sendRaw(String commandNode);

    /**
     * Deprecated point navigation. RobiosNavigation.goTo(double, double, double, int), reached
     * through navigation(), takes the same arguments.
     */
    @Deprecated
    Robios goTo(double x, double y, double theta);

    /**
     * Two overloads differ only in the speed type. An int argument such as 1 picks the int
     * version, and 1.0 picks the double one.
     */
    @Deprecated
    Robios goTo(double x, double y, double theta, double speed);

    @Deprecated
    Robios goTo(double x, double y, double theta, int speed);

    @Deprecated
    Robios goTo(String checkpoint, String world);

    Robios displayImage(String url, int duration) throws Exception;

    Robios displayVideo(String url, int duration, boolean audioEnabled, boolean loop) throws Exception;

    Robios ask(String question) throws Exception;

    Robios listen() throws Exception;

    Robios alertDialog(String message) throws Exception;

    Robios useNativeDialogs(boolean enabled) throws Exception;

    /**
     * Navigation methods return RobiosNavigation, so chains started here stay on that interface.
     */
    RobiosNavigation navigation();

    /**
     * RobiosApi.get polls this every 200 ms and gives up after 10 s, before any other call is
     * made.
     */
    boolean isConnected();

    /**
     * RobiosApi.get calls this once connected and turns false into RobiosInvalidAPIKeyException. A
     * server timeout shows up as RobiosServerTimeoutException rather than as false.
     */
    boolean validateApiKey(String apiKeyValue) throws RobiosServerTimeoutException;

    /**
     * Declares Exception, so cleanup code calling close must catch it.
     */
    void close() throws Exception;

    String getRobotId();
}
