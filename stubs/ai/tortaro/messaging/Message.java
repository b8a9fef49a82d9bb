/*
 * Stand-in for the robot maker's messaging library, which no registry serves.
 */
package ai.tortaro.messaging;

import ai.tortaro.messaging.exceptions.MessageDecodeException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A message of one of the types in ai.tortaro.messaging.types, encoded as a JSON object of its
 * fields, with the name of its type under "messageType". The context is the topic it travels on,
 * and is not encoded.
 */
public abstract class Message {

    private static final String TYPE = "messageType";
    private static final Gson GSON = new Gson();

    private transient String context;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String encode() {
        JsonObject json = GSON.toJsonTree(this).getAsJsonObject();
        json.addProperty(TYPE, getClass().getSimpleName());
        return json.toString();
    }

    /**
     * Gives back an instance of the type that the text names.
     */
    public static Message decode(String data) throws MessageDecodeException {
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            String type = Message.class.getPackageName() + ".types." + json.get(TYPE).getAsString();
            return GSON.fromJson(json, Class.forName(type).asSubclass(Message.class));
        } catch (RuntimeException | ClassNotFoundException e) {
            throw new MessageDecodeException("Not a message: " + data, e);
        }
    }
}
