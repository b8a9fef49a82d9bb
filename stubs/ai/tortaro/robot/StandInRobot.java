/*
 * Stand-in for the robot, a device that this machine lacks. It runs the MQTT broker that the robot
 * runs (Moquette), answers as the robot to the API key check and to speech, prints what it is
 * sent, and serves the deprecated HTTP client. It refuses every API key. It sends none of the
 * events that a robot sends by itself.
 */
package ai.tortaro.robot;

import ai.tortaro.communication.CommunicationClient;
import ai.tortaro.communication.config.models.CommunicationClientConfig;
import ai.tortaro.communication.exceptions.CommunicatorException;
import ai.tortaro.communication.interfaces.IClientCommunicatorCallback;
import ai.tortaro.messaging.Message;
import ai.tortaro.messaging.exceptions.MessageDecodeException;
import ai.tortaro.messaging.types.SpeakCallback;
import ai.tortaro.messaging.types.StringWithHeader;

import com.sun.net.httpserver.HttpServer;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class StandInRobot {

    public static final String ROBOT_ID = "stand-in-robot";

    private StandInRobot() {
    }

    /**
     * Starts an MQTT broker on this machine: MQTT on the port, and MQTT over WebSocket on the
     * WebSocket port, path /mqtt. It keeps nothing on disk, sends no telemetry and logs warnings
     * only.
     */
    public static Server startBroker(int port, int websocketPort) throws IOException {
        Properties properties = new Properties();
        properties.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "localhost");
        properties.setProperty(BrokerConstants.PORT_PROPERTY_NAME, Integer.toString(port));
        properties.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, Integer.toString(websocketPort));
        properties.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        properties.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        properties.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        Logger.getLogger("io.moquette").setLevel(Level.WARN);
        Server broker = new Server();
        broker.startServer(properties);
        return broker;
    }

    public static void main(String[] args) throws Exception {
        startBroker(1883, 8080);

        CommunicationClientConfig config = CommunicationClientConfig.getDefault();
        config.getClients()[0].setId(ROBOT_ID);
        config.getPublishConfig().setDefaultCommunicator(ROBOT_ID);
        CommunicationClient robot = new CommunicationClient(config);
        robot.start();
        robot.subscribe("robot/#", new IClientCommunicatorCallback() {
            @Override
            public void received(String context, String data) {
                System.out.println("MQTT " + context + " " + data);
                try {
                    answer(robot, context, data);
                } catch (MessageDecodeException | CommunicatorException e) {
                    e.printStackTrace();
                }
            }
        });

        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("HTTP " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        System.out.println("Stand-in robot " + ROBOT_ID + ": MQTT on localhost:1883, WebSocket on localhost:8080/mqtt,"
                + " HTTP on localhost:8000");
    }

    private static void answer(CommunicationClient robot, String context, String data)
            throws MessageDecodeException, CommunicatorException {
        if (context.equals("robot/api/request/key_validation")) {
            // The reply is "key+valid+robotId"; every key is refused.
            StringWithHeader reply = new StringWithHeader();
            reply.setData(((StringWithHeader) Message.decode(data)).getData() + "+false+" + ROBOT_ID);
            robot.publish("robot/api/response/key_validation", reply.encode());
        } else if (context.equals("robot/speak")) {
            robot.publish("robot/speak/callback", new SpeakCallback("onSpeakDone").encode());
        }
    }
}
