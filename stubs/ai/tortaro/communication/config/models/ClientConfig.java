/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.config.models;

/**
 * One connection to a broker: its id (also the MQTT client id), address, port and communication
 * type, "mqtt" for MQTT over TCP or "socket" for MQTT over WebSocket.
 */
public class ClientConfig {

    private String id;
    private String serverAddress;
    private int serverPort;
    private String communicationType;
    private boolean acceptAnyRobotId;
    private String defaultRobotId;

    public static ClientConfig mqttDefaultConfig() {
        ClientConfig config = new ClientConfig();
        config.setId("default");
        config.setServerAddress("localhost");
        config.setServerPort(1883);
        config.setCommunicationType("mqtt");
        return config;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public void setAcceptAnyRobotId(boolean acceptAnyRobotId) {
        this.acceptAnyRobotId = acceptAnyRobotId;
    }

    public String getDefaultRobotId() {
        return defaultRobotId;
    }

    public void setDefaultRobotId(String defaultRobotId) {
        this.defaultRobotId = defaultRobotId;
    }
}
