/*
 * Posts wheel-force commands for a RobiosHttp, reusing its address, port, poster and debug flag
 * through that object's package-private fields. Both moveByForce variants send a command entry to
 * the same move endpoint as head moves and return the owning RobiosHttp, so chained calls continue
 * on the main API.
 */
package io.tortaro.api.http;

import com.google.gson.Gson;

import io.tortaro.api.Robios;
import io.tortaro.api.RobiosExt;
import io.tortaro.api.impl.RobiosExtImpl;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Contains additional Robios commands (bridge for accessing lower level robot functionality)
 */
@Deprecated
public class RobiosHttpExt extends RobiosExtImpl {

	final static Logger logger = Logger.getLogger(RobiosHttpExt.class);

	private RobiosHttp robiosHttp;

	public RobiosHttpExt(RobiosHttp robiosHttp) {
		this.robiosHttp = robiosHttp;
	}

	@Override
	public Robios moveBodyBySpeed(float leftWheelSpeed, float rightWheelSpeed) throws Exception {
		return null;
	}

	@Override
	public Robios moveByForce(int leftWheelForce, int rightWheelForce) throws Exception {
		String url = String.format("http://%s:%d/send/command/move", robiosHttp.ip, robiosHttp.port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Example: moveByForce(50, -50) sends {"command":"move:50:-50"}.
        map.put("command", String.format("move:%d:%d", leftWheelForce, rightWheelForce));
        if (robiosHttp.debugCalls) {
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        robiosHttp.poster.post(url, gson.toJson(map));

        return this.robiosHttp;
	}

	@Override
	public Robios moveByForce(int leftWheelForce, int rightWheelForce, long interval) throws Exception {
		String url = String.format("http://%s:%d/send/command/move", robiosHttp.ip, robiosHttp.port);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The interval becomes a third colon field, so moveByForce(50, -50, 2000) sends
        // move:50:-50:2000, and the method returns without waiting for that interval.
        map.put("command", String.format("move:%d:%d:%d", leftWheelForce, rightWheelForce, interval));
        if (robiosHttp.debugCalls) {
            logger.info(String.format("Calling url %s with json %s", url, map));
        }
        robiosHttp.poster.post(url, gson.toJson(map));

        return this.robiosHttp;
	}

	@Override
	public RobiosExt sendMessage(String context, String message) throws Exception {
		throw new UnsupportedOperationException("This method has not been implemented yet");
	}

}
