/*
 * Stand-in for the robot maker's communication library, which no registry serves. It hands its
 * work to the Eclipse Paho MQTT client: one connection for each ClientConfig.
 */
package ai.tortaro.communication;

import ai.tortaro.communication.config.models.ClientConfig;
import ai.tortaro.communication.config.models.CommunicationClientConfig;
import ai.tortaro.communication.exceptions.CommunicatorException;
import ai.tortaro.communication.interfaces.IClientCommunicatorCallback;
import ai.tortaro.communication.interfaces.ICommunicationClientCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Topics are the contexts as written. With one robot on a broker, automaticallyAddRobotUid adds
 * nothing to a topic.
 */
public class CommunicationClient {

    public static final byte STATE_CLOSED = 0;
    public static final byte STATE_CONNECTED = 1;
    public static final byte STATE_LOST = 2;

    private static final int QOS = 0;

    private final CommunicationClientConfig config;
    private final Map<String, MqttAsyncClient> connections = new LinkedHashMap<>();
    private final Map<String, String> robotIds = new ConcurrentHashMap<>();
    private ICommunicationClientCallback listener;

    public CommunicationClient(CommunicationClientConfig config) throws IOException, CommunicatorException {
        this.config = config;
        for (ClientConfig client : config.getClients()) {
            String format;
            if ("mqtt".equals(client.getCommunicationType())) {
                format = "tcp://%s:%d";
            } else if ("socket".equals(client.getCommunicationType())) {
                format = "ws://%s:%d/mqtt";
            } else {
                throw new IOException("Unknown communication type " + client.getCommunicationType());
            }
            String uri = String.format(format, client.getServerAddress(), client.getServerPort());
            try {
                connections.put(client.getId(), new MqttAsyncClient(uri, client.getId(), new MemoryPersistence()));
            } catch (MqttException e) {
                throw new CommunicatorException("Can't create the client " + client.getId(), e);
            }
            if (client.getDefaultRobotId() != null) {
                robotIds.put(client.getId(), client.getDefaultRobotId());
            }
        }
    }

    public void setListener(ICommunicationClientCallback listener) {
        this.listener = listener;
    }

    private void notifyState(String clientId, byte state, Throwable exception) {
        if (listener != null) {
            listener.onCommunicatorStateChanged(clientId, state, exception);
        }
    }

    /**
     * Connects every client, and throws when a broker can't be reached.
     */
    public void start() throws CommunicatorException {
        for (Map.Entry<String, MqttAsyncClient> connection : connections.entrySet()) {
            String clientId = connection.getKey();
            connection.getValue().setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    notifyState(clientId, STATE_CONNECTED, null);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    notifyState(clientId, STATE_LOST, cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            try {
                connection.getValue().connect().waitForCompletion();
            } catch (MqttException e) {
                throw new CommunicatorException("Can't connect " + clientId + " to " + connection.getValue().getServerURI(), e);
            }
        }
    }

    public void stop() throws CommunicatorException {
        for (Map.Entry<String, MqttAsyncClient> connection : connections.entrySet()) {
            try {
                if (connection.getValue().isConnected()) {
                    connection.getValue().disconnect().waitForCompletion();
                }
                connection.getValue().close();
            } catch (MqttException e) {
                throw new CommunicatorException("Can't close " + connection.getKey(), e);
            }
            notifyState(connection.getKey(), STATE_CLOSED, null);
        }
    }

    /**
     * True while every connection is up.
     */
    public boolean isReady() {
        return connections.values().stream().allMatch(MqttAsyncClient::isConnected);
    }

    public void publish(String context, String data) throws CommunicatorException {
        publish(context, data, true);
    }

    /**
     * Publishes through the connection that the publish config names as its default communicator.
     * It doesn't wait for the message to be sent, so that a callback may publish.
     */
    public void publish(String context, String data, boolean automaticallyAddRobotUid) throws CommunicatorException {
        String clientId = config.getPublishConfig().getDefaultCommunicator();
        MqttAsyncClient connection = connections.get(clientId);
        if (connection == null) {
            throw new CommunicatorException("No communicator " + clientId, null);
        }
        try {
            connection.publish(context, data.getBytes(StandardCharsets.UTF_8), QOS, false);
        } catch (MqttException e) {
            throw new CommunicatorException("Can't publish on " + context, e);
        }
    }

    public void subscribe(String context, IClientCommunicatorCallback callback) throws CommunicatorException {
        subscribe(context, callback, true);
    }

    /**
     * Subscribes every connection. A callback that throws is reported, and the connection stays.
     */
    public void subscribe(String context, IClientCommunicatorCallback callback, boolean automaticallyAddRobotUid)
            throws CommunicatorException {
        for (Map.Entry<String, MqttAsyncClient> connection : connections.entrySet()) {
            String clientId = connection.getKey();
            try {
                connection.getValue().subscribe(context, QOS, (topic, message) -> {
                    try {
                        callback.received(topic, new String(message.getPayload(), StandardCharsets.UTF_8),
                                getRobotId(clientId), clientId);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }).waitForCompletion();
            } catch (MqttException e) {
                throw new CommunicatorException("Can't subscribe to " + context, e);
            }
        }
    }

    public void unsubscribe(String context) throws CommunicatorException {
        for (MqttAsyncClient connection : connections.values()) {
            try {
                connection.unsubscribe(context).waitForCompletion();
            } catch (MqttException e) {
                throw new CommunicatorException("Can't unsubscribe from " + context, e);
            }
        }
    }

    public CommunicationClientConfig getConfig() {
        return config;
    }

    public void setRobotIdForAllCommunicators(String robotId) {
        for (String clientId : connections.keySet()) {
            robotIds.put(clientId, robotId);
        }
    }

    /**
     * The robot id of a connection, or null while none is known.
     */
    public String getRobotId(String clientId) {
        return robotIds.get(clientId);
    }
}
