/*
 * Mutable connection settings read by RobiosApi.get: transport name, address, port and an optional
 * robot id.
 */
package io.tortaro.api;

import io.tortaro.api.models.constants.Server;

public final class RobiosConfig {

    public static final String COMMUNICATION_MQTT = "mqtt";
    public static final String COMMUNICATION_SOCKET = "socket";

    private String communicationSource;

    private String robotAddress;
    /**
     * Stays null unless set, and RobiosApi then falls back to the "api_client" id.
     */
    private String robotId;
    private int robotPort;

    /**
     * The default is mqtt on localhost, port 1883.
     */
    public RobiosConfig() {
        this(COMMUNICATION_MQTT, "localhost", 1883);
    }


    public RobiosConfig(String robotAddress, int robotPort) {
        this(COMMUNICATION_MQTT, robotAddress, robotPort);
    }

    public RobiosConfig(String communicationSource, String robotAddress, int robotPort) {
        this.communicationSource = communicationSource;
        this.robotAddress = robotAddress;
        this.robotPort = robotPort;
    }

    public String getCommunicationSource() {
        return communicationSource;
    }

    public void setCommunicationSource(String communicationSource) {
        this.communicationSource = communicationSource;
    }

    public String getRobotAddress() {
        return robotAddress;
    }

    /**
     * Returns this so it can be chained, as forCloud does. The transport and port setters return
     * void instead.
     */
    public RobiosConfig setRobotAddress(String robotAddress) {
        this.robotAddress = robotAddress;
        return this;
    }

    public int getRobotPort() {
        return robotPort;
    }

    public void setRobotPort(int robotPort) {
        this.robotPort = robotPort;
    }

    public RobiosConfig setRobotId(String robotId) {
        this.robotId = robotId;
        return this;
    }

    public String getRobotId() {
        return robotId;
    }

    /**
     * Keeps mqtt and port 1883 from the default constructor and replaces only the address, with
     * Server.DEFAULT_CLOUD_SERVER.
     */
    public static RobiosConfig forCloud(String robotUid) {
        return new RobiosConfig().setRobotAddress(Server.DEFAULT_CLOUD_SERVER).setRobotId(robotUid);
    }

}
