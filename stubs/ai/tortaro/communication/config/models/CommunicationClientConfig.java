/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.config.models;

/**
 * The connections of a CommunicationClient, and the one that publishes.
 */
public class CommunicationClientConfig {

    private ClientConfig[] clients;
    private final PublishConfig publishConfig = new PublishConfig();

    /**
     * A new config on each call, holding one client to MQTT on localhost:1883, which publishes.
     */
    public static CommunicationClientConfig getDefault() {
        ClientConfig client = ClientConfig.mqttDefaultConfig();
        CommunicationClientConfig config = new CommunicationClientConfig();
        config.setClients(new ClientConfig[]{client});
        config.getPublishConfig().setDefaultCommunicator(client.getId());
        return config;
    }

    public ClientConfig[] getClients() {
        return clients;
    }

    public void setClients(ClientConfig[] clients) {
        this.clients = clients;
    }

    public PublishConfig getPublishConfig() {
        return publishConfig;
    }

    /**
     * True when no client names its robot: the app reaches the broker of the one robot it talks
     * to, rather than a server shared by robots (see RobiosConfig.forCloud).
     */
    public boolean isLocalAccess() {
        for (ClientConfig client : clients) {
            if (client.getDefaultRobotId() != null) {
                return false;
            }
        }
        return true;
    }

    public static class PublishConfig {

        private String defaultCommunicator;

        public String getDefaultCommunicator() {
            return defaultCommunicator;
        }

        public void setDefaultCommunicator(String defaultCommunicator) {
            this.defaultCommunicator = defaultCommunicator;
        }
    }
}
