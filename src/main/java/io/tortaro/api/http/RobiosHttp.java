/*
 * Sends robot commands as JSON bodies over HTTP POST to one host and port. Each command that sends
 * something builds a URL from ip and port, puts one string entry into a map, turns it into JSON
 * with Gson and hands it to the shared HttpPoster, logging the URL and map first when debugCalls
 * is set. Wheel movement goes through the companion RobiosHttpExt, which is built in the
 * constructor with a reference back to this object and reads its fields, so stop and stopAfter
 * depend on it. Listener registries and delay come from RobiosImpl.
 */
package io.tortaro.api.http;

import com.google.gson.Gson;

import io.tortaro.api.Robios;
import io.tortaro.api.RobiosCallback;
import io.tortaro.api.RobiosExt;
import io.tortaro.api.RobiosNavigation;
import io.tortaro.api.impl.RobiosImpl;
import io.tortaro.api.models.constants.Expression;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@Deprecated
public class RobiosHttp extends RobiosImpl {

    /**
     * Written to only when debugCalls is true, once per call, just before the post.
     */
    final static Logger logger = Logger.getLogger(RobiosHttp.class);

    /**
     * These four fields are package-private so RobiosHttpExt can build its URLs and post through
     * the same poster under the same debug flag.
     */
    String ip;
    int port;
    HttpPoster poster;
    boolean debugCalls;

    private RobiosHttpExt extended;

    /**
     * Creates a new Robios object that you can send commands to
     *
     * @param remoteIp   Ip of the robot
     * @param port       Port to use
     * @param debugCalls If true, every call will be logged
     */
    public RobiosHttp(String remoteIp, int port, boolean debugCalls) {
        this.ip = remoteIp;
        this.port = port;
        this.debugCalls = debugCalls;
        poster = new HttpPoster();
        // The extension keeps this reference and reads ip, port, poster and debugCalls on every
        // call, so a later setDebugCalls also changes its logging.
        extended = new RobiosHttpExt(this);
    }

    @Override
    public Robios moveHead(int horizontalDegrees, int verticalDegrees) throws IOException {
        // Head moves use the same move endpoint as wheel moves, and only the command prefix tells
        // them apart: moveHead(30, -10) posts {"command":"head:30:-10"}.
        String url = String.format("http://%s:%d/send/command/move", ip, port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("command", String.format("head:%d:%d", horizontalDegrees, verticalDegrees));
        if (debugCalls) {
            // The log shows the map's toString form, such as {command=head:30:-10}, not the JSON
            // string that is actually posted.
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        poster.post(url, gson.toJson(map));
        return this;
    }

    @Override
    public Robios say(String text) throws Exception {
        String url = String.format("http://%s:%d/send/text", ip, port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The text is stored as given, and Gson escapes quotes and control characters when it
        // builds the body.
        map.put("text", text);
        if (debugCalls) {
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        poster.post(url, gson.toJson(map));

        return this;
    }

    @Override
    public Robios say(String text, boolean synchronous) throws Exception {
        throw new UnsupportedOperationException("This method has not been implemented.");
    }

    @Override
    public Robios alertDialog(String json) throws Exception {
        return null;
    }

    @Override
    public Robios executeScript(String script) throws Exception {
        String url = String.format("http://%s:%d/script/execute", ip, port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The argument is sent as the value of scriptName, so the call names a script on the robot
        // rather than carrying its contents.
        map.put("scriptName", script);
        if (debugCalls) {
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        poster.post(url, gson.toJson(map));
        return this;
    }

    @Override
    public Robios pauseScript() throws Exception {
        throw new UnsupportedOperationException("This method has not been implemented yet");
    }

    @Override
    public Robios resumeScript() throws Exception {
        throw new UnsupportedOperationException("This method has not been implemented yet");
    }

    @Override
    public Robios stopScript() throws Exception {
        throw new UnsupportedOperationException("This method has not been implemented yet");    }

    @Override
    public Robios clearScripts(boolean forceStop) throws Exception {
        throw new UnsupportedOperationException("This method has not been implemented yet");
    }

    public boolean isDebugCalls() {
        return debugCalls;
    }

    /**
     * Can be switched at runtime; it applies to the next call here and in RobiosHttpExt, because
     * both read this field.
     */
    public void setDebugCalls(boolean debugCalls) {
        this.debugCalls = debugCalls;
    }

    public static void main(String[] args) throws Exception, InterruptedException {

        // The robot's address is the first argument, if any.
        Robios api = new RobiosHttp(args.length > 0 ? args[0] : "192.168.15.5", 8000, true);
        // With debugCalls true, each of these two calls logs its URL and body before posting to
        // port 8000.
        api.say("__text1");
        api.executeScript("__script1");

    }

    @Override
    public Robios setExpression(String expression) throws Exception {
        return this;
    }

    @Override
    public List<String> getAllFaceExpressions() {
        // A new mutable list is built on each call, unlike the fixed-size list from RobiosImpl,
        // and SAD comes last here instead of third.
        List<String> expressions = new ArrayList<>();
        expressions.add(Expression.NORMAL);
        expressions.add(Expression.HAPPY);
        expressions.add(Expression.AFRAID);
        expressions.add(Expression.SCARED);
        expressions.add(Expression.ANGRY);
        expressions.add(Expression.SAD);
        return expressions;
    }

    @Override
    public RobiosExt ext() {
        return extended;
    }

    @Override
    public Robios executeAppOnHead(String appId) throws Exception {
        return this;
    }

    @Override
    public Robios executeInternalAppOnHead(String appId) throws Exception {
        return this;
    }

    @Override
    public Robios executeCommandOnHead(String commandId) throws Exception {
        return null;
    }

    @Override
    public Robios stopAfter(long timeBeforeStop) throws Exception {
        // The time is in seconds, as the interface says.
        delay(timeBeforeStop * 1000);
        // Example: stopAfter(3) blocks the calling thread for 3000 ms through Thread.sleep in
        // delay, then stop posts move:0:0.
        stop();
        return this;
    }

    @Override
    public Robios stop() throws Exception {
        // Zero force on both wheels posts {"command":"move:0:0"}. The extension's return value is
        // ignored, and this is returned directly.
        extended.moveByForce(0, 0);
        return this;
    }

    @Override
    public Robios centerHead() {
        return this;
    }

    @Override
    public Robios addCallback(RobiosCallback callback) {
        return null;
    }

    @Override
    public Robios setBehaviour(String behaviorName) {
        return null;
    }

    @Override
    public Robios led(int front, int left, int back, int right) throws Exception {
        String url = String.format("http://%s:%d/send/command/led", ip, port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The four values are joined in front, left, back, right order, so led(1, 0, 1, 0) posts
        // {"command":"led:1:0:1:0"} to the led endpoint.
        map.put("command", String.format("led:%d:%d:%d:%d", front, left, back, right));
        if (debugCalls) {
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        poster.post(url, gson.toJson(map));

        return this;
    }

    @Override
    public Robios simulateUserSpeaking(String text) {
        return null;
    }

    @Override
    public Robios move(float linearSpeed, float angularSpeed) throws Exception {
        return null;
    }

    @Override
    public Robios sendRaw(String message) {
        return null;
    }

    @Override
    public Robios goTo(double x, double y, double orientation) {
        return null;
    }

    @Override
    public Robios goTo(double x, double y, double imuOrientation, double odometryOrientation) {
        return null;
    }

    @Override
    public Robios goTo(double x, double y, double z, int orientation) {
        return null;
    }

    @Override
    public Robios goTo(String checkpoint, String world) {
        return null;
    }

	@Override
	public RobiosNavigation navigation() {
		return null;
	}

	@Override
	public boolean isConnected() {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public boolean validateApiKey(String key) {
		return false;
	}

	@Override
    public void close() throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public String getRobotId() {
		throw new UnsupportedOperationException("This method has not been implemented.");
	}

	@Override
	public Robios setVariable(String name, String value) throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented.");
	}

	@Override
	public Robios displayImage(String imgUrl, int displayTime) {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public Robios displayVideo(String videoUrl, int displayTime, boolean audioEnabled, boolean loop) {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public Robios ask(String question) throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public Robios listen() throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

	@Override
	public Robios useNativeDialogs(boolean enabled) throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

}
