/*
 * Builds a connected Robios client whose API key has been checked. The main get copies the
 * RobiosConfig settings into an MQTT default client config, wraps it in the default communication
 * config and creates RobiosCommunicationImpl. It then polls until the client connects and asks it
 * to validate the key. When the wait ends or the key is rejected, the client is closed before the
 * exception is thrown. The shorter get overloads only build a RobiosConfig and delegate. The
 * static debug flag controls a single info log line.
 */
package io.tortaro.api;

import ai.tortaro.communication.config.models.ClientConfig;
import ai.tortaro.communication.config.models.CommunicationClientConfig;

import io.tortaro.api.exception.RobiosException;
import io.tortaro.api.exception.RobiosInvalidAPIKeyException;
import io.tortaro.api.impl.RobiosCommunicationImpl;

import org.apache.log4j.Logger;

public class RobiosApi {

    final static Logger logger = Logger.getLogger(RobiosApi.class);
    private static final long TIMEOUT = 10000;

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        RobiosApi.debug = debug;
    }

    public static Robios get(String apiKey, RobiosConfig config) throws RobiosException {

        // This id is used when the config has no robot id, and it also becomes the publish
        // config's default communicator.
        String robotId = "api_client";
        ClientConfig configClient = ClientConfig.mqttDefaultConfig();
        configClient.setId(robotId);
        configClient.setServerAddress(config.getRobotAddress());
        configClient.setServerPort(config.getRobotPort());
        configClient.setCommunicationType(config.getCommunicationSource());
        configClient.setAcceptAnyRobotId(true);

        // A configured robot id replaces the client id and sets the default robot id. Accepting
        // any robot id is enabled either way, just above.
        if (config.getRobotId() != null) {
            robotId = config.getRobotId();
            configClient.setId(config.getRobotId());
            configClient.setDefaultRobotId(config.getRobotId());
        }

        CommunicationClientConfig defaultConfig = CommunicationClientConfig.getDefault();
        // This line must come after the override above, or the publisher would keep "api_client"
        // even when a robot id was given.
        defaultConfig.getPublishConfig().setDefaultCommunicator(robotId);
        defaultConfig.setClients(new ClientConfig[]{configClient});
        Robios robotApi = new RobiosCommunicationImpl(defaultConfig);

        if (debug) {
            logger.info("Creating api for robotId=" + robotId + " , address=" + config.getRobotAddress());
        }

        long timeoutCounter = 0;
        // Polls every 200 ms, so with TIMEOUT at 10000 that is at most 50 checks, about 10 s,
        // before RobiosException. An interrupt ends the wait with RobiosException and keeps the
        // thread's interrupt status. Each failure closes the client first.
        while (!robotApi.isConnected()) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                close(robotApi);
                throw new RobiosException("Failed to connect the API. Interrupted...");
            }

            timeoutCounter += 200;
            if (timeoutCounter >= TIMEOUT) {
                close(robotApi);
                throw new RobiosException("Failed to connect the API. Timeout...");
            }
        }

        if (!robotApi.validateApiKey(apiKey)) {
            close(robotApi);
            throw new RobiosInvalidAPIKeyException("Invalid API Key.");
        }

        return robotApi;
    }

    /**
     * Exceptions from close are printed and not rethrown, so the caller still receives the
     * RobiosException that explains why setup stopped.
     */
    private static void close(Robios robotApi) {
        try {
            robotApi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the RobiosConfig defaults: mqtt on localhost, port 1883.
     */
    public static Robios get(String apiKey) throws RobiosException {
        return get(apiKey, new RobiosConfig());
    }

    /**
     * Only the address changes; mqtt and port 1883 stay from the default constructor.
     */
    public static Robios get(String apiKey, String robotAddress) throws RobiosException {
        RobiosConfig config = new RobiosConfig();
        config.setRobotAddress(robotAddress);
        return get(apiKey, config);
    }
}
