/*
 * Starts a broker in this JVM once for the class, and a robot-side client on it that subscribes to
 * every robot topic, queues each message it gets on toRobot, and publishes a reply when answers
 * holds a function for that topic. Each test builds a new RobiosCommunicationImpl on the broker,
 * calls it, and checks what reached the robot with expect, or publishes robot events with send and
 * checks with hears what the Recorder turned them into. toRobot and answers are static and shared
 * by all tests, so connect clears both before each test, while heard belongs to the test instance.
 */
package io.tortaro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ai.tortaro.communication.CommunicationClient;
import ai.tortaro.communication.config.models.ClientConfig;
import ai.tortaro.communication.config.models.CommunicationClientConfig;
import ai.tortaro.communication.interfaces.IClientCommunicatorCallback;
import ai.tortaro.messaging.types.AlertDialogResult;
import ai.tortaro.messaging.types.DetectedObjectArray;
import ai.tortaro.messaging.types.Telemetry;
import ai.tortaro.robot.StandInRobot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.tortaro.api.exception.RobiosException;
import io.tortaro.api.exception.RobiosInvalidAPIKeyException;
import io.tortaro.api.exception.RobiosServerTimeoutException;
import io.tortaro.api.impl.RobiosCommunicationImpl;
import io.tortaro.api.listeners.AlertDialogListener;
import io.tortaro.api.listeners.FaceDetectectionListener;
import io.tortaro.api.listeners.MessageListener;
import io.tortaro.api.listeners.NavigationListener;
import io.tortaro.api.listeners.ScriptListener;
import io.tortaro.api.listeners.TelemetryListener;
import io.tortaro.api.listeners.VoiceRecognitionListener;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of RobiosCommunicationImpl against an MQTT broker in this JVM, with a robot-side client
 * that records what reaches the robot's topics, answers where told to, and sends the robot's events.
 */
public class RobiosCommunicationTest {

    /**
     * The broker's plain MQTT port, which the robot and most apps use, and its WebSocket port,
     * which only socketSourceConnectsThroughWebSocket uses.
     */
    static final int PORT = 18830, WEBSOCKET_PORT = 18880;
    /**
     * answerKeys replies to a request on the first topic with a message on the second.
     */
    static final String KEY_REQUEST = "robot/api/request/key_validation";
    static final String KEY_RESPONSE = "robot/api/response/key_validation";

    /**
     * Started once in startRobot and shared by every test; it publishes as the client
     * "test-robot".
     */
    static CommunicationClient robot;
    /** Each test's app has an id of its own: the broker may end a connection that reuses a closing one's id. */
    static int apps;
    /**
     * Each entry is {topic, payload} in arrival order, and the queue has no bound. The robot's own
     * sends on robot/ topics land here too, since it is subscribed to all of them.
     */
    static final BlockingQueue<String[]> toRobot = new LinkedBlockingQueue<>();
    /** What the robot answers on a topic: the topic and payload of its reply, from the payload. */
    static final Map<String, Function<String, String[]>> answers = new ConcurrentHashMap<>();

    /**
     * Filled only by this instance's Recorders, so each test starts with an empty queue.
     */
    final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Implements every listener type, so one object can be registered for faces, navigation,
     * scripts, telemetry, speech, dialogs and messages at once.
     */
    final Recorder recorder = new Recorder();
    /**
     * A new instance per test, with its own client id, made in connect.
     */
    RobiosCommunicationImpl robios;

    @BeforeClass
    public static void startRobot() throws Exception {
        // The broker must be listening before robot.start connects, or start throws.
        StandInRobot.startBroker(PORT, WEBSOCKET_PORT);
        robot = new CommunicationClient(config("test-robot", RobiosConfig.COMMUNICATION_MQTT, PORT));
        robot.start();
        // "#" is the MQTT wildcard for all levels below robot/, so requests, replies and events on
        // any robot topic all reach this callback.
        robot.subscribe("robot/#", new IClientCommunicatorCallback() {
            @Override
            public void received(String context, String data) {
                // The request is recorded before the reply is sent, so expect can find a request
                // even on topics that get an answer.
                toRobot.add(new String[]{context, data});
                if (answers.containsKey(context)) {
                    // The reply is computed from the request's payload; answerKeys, for one,
                    // copies the requested key into it.
                    String[] reply = answers.get(context).apply(data);
                    send(reply[0], reply[1]);
                }
            }
        });
    }

    /** A config for the test broker, built the way RobiosApi.get builds one. */
    static CommunicationClientConfig config(String id, String type, int port) {
        // Each call gives a config with one client whose id is also the default communicator.
        ClientConfig client = ClientConfig.mqttDefaultConfig();
        client.setId(id);
        client.setServerPort(port);
        client.setCommunicationType(type);
        client.setAcceptAnyRobotId(true);
        CommunicationClientConfig config = CommunicationClientConfig.getDefault();
        // The stub's publish sends through the connection named here and throws "No communicator"
        // when no client has this id.
        config.getPublishConfig().setDefaultCommunicator(id);
        config.setClients(new ClientConfig[]{client});
        return config;
    }

    @Before
    public void connect() throws Exception {
        // Clears messages and answers left over from the previous test, so expect and the robot
        // callback see only this test's traffic.
        toRobot.clear();
        answers.clear();
        // Ids run test-app-1, test-app-2 and so on. The instance is connected once constructed, as
        // closeDisconnects checks right away.
        robios = new RobiosCommunicationImpl(config("test-app-" + ++apps, RobiosConfig.COMMUNICATION_MQTT, PORT));
    }

    @After
    public void close() throws Exception {
        // closeDisconnects has closed robios already, so that test passes only if a second close
        // does not throw.
        robios.close();
    }

    static void send(String topic, String json) {
        // The checked exception is wrapped in an AssertionError so that lambdas and the robot's
        // callback can call send without declaring it.
        try {
            robot.publish(topic, json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Checks the fields that the next message on the topic carries, as JSON. */
    static void expect(String topic, String json) throws InterruptedException {
        // Waits up to five seconds for each message. Messages on other topics are taken off the
        // queue and dropped, so a test must expect topics in the order they are sent: expecting
        // "robot/move/force" before a "robot/move/twist" that came first throws away the twist
        // message.
        for (String[] message; (message = toRobot.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (message[0].equals(topic)) {
                // JsonParser.parseString reads leniently, which lets the expectations use single
                // quotes and unquoted names.
                JsonObject actual = JsonParser.parseString(message[1]).getAsJsonObject();
                // Only the fields named in the expectation are compared, and extra fields in the
                // message pass. A nested object is compared whole, and numbers by value, so
                // right:1 matches 1.0. A field that is missing gives null and fails.
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    assertEquals(field.getKey() + " in " + actual, field.getValue(), actual.get(field.getKey()));
                }
                // Only the first message on the topic is checked; a later one stays queued for the
                // next expect.
                return;
            }
        }
        throw new AssertionError("Nothing reached " + topic);
    }

    /**
     * Each event must arrive in the given order within five seconds. A final 300 ms with nothing
     * more catches extra calls, so hears() with no arguments asserts that no listener fires.
     */
    void hears(String... events) throws InterruptedException {
        for (String event : events) {
            assertEquals(event, heard.poll(5, TimeUnit.SECONDS));
        }
        assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
    }

    /**
     * "KEY" in the reply is replaced by the key from the request's data field, so
     * answerKeys("KEY+false+robot-7") answers a request for key-1 with data 'key-1+false+robot-7'.
     * A reply without KEY, such as "other-key+true", is sent as written whatever key was asked.
     */
    static void answerKeys(String reply) {
        answers.put(KEY_REQUEST, data -> new String[]{KEY_RESPONSE,
                "{messageType:'StringWithHeader',data:'" + reply.replace("KEY", JsonParser.parseString(data)
                        .getAsJsonObject().get("data").getAsString()) + "'}"});
    }

    /** The robot says that it has spoken half a second after it is sent a text. */
    static void answerSpeech() {
        answers.put("robot/speak", data -> {
            try {
                // The half second is spent inside the robot's receive callback, before the reply
                // is published.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new String[]{"robot/speak/callback", "{messageType:'SpeakCallback',event:'onSpeakDone'}"};
        });
    }

    @Test
    public void apiGetRefusesTheKeyAndTakesTheRobotId() throws Exception {
        answerKeys("KEY+false+robot-7");
        // No robot id is known before a key check has been answered.
        assertNull(robios.getRobotId());
        // The reply 'key-1+false+robot-7' refuses the key, and its third part becomes the robot
        // id.
        assertFalse(robios.validateApiKey("key-1"));
        assertEquals("robot-7", robios.getRobotId());
        expect(KEY_REQUEST, "{messageType:'StringWithHeader',data:'key-1'}");
        // RobiosApi.get opens its own connection, and the key answer still set refuses the key
        // again, this time as an exception.
        assertThrows(RobiosInvalidAPIKeyException.class, () -> RobiosApi.get("key-1", new RobiosConfig("localhost", PORT)));
    }

    @Test
    public void keyCheckTimesOutWithoutAnswerAndGetFailsWithoutBroker() {
        // No answer is registered, so the key check ends in a timeout rather than false.
        assertThrows(RobiosServerTimeoutException.class, () -> robios.validateApiKey("key-1"));
        // Port 1 has no broker, so the connection fails before any key is sent.
        RobiosException e = assertThrows(RobiosException.class, () -> RobiosApi.get("key-1", new RobiosConfig("localhost", 1)));
        // assertThrows accepts subclasses, so this check pins the exception to the base class, not
        // the timeout or invalid-key kind.
        assertEquals(RobiosException.class, e.getClass());
    }

    @Test
    public void keyReplyForAnotherKeyIsNotTakenAsTheAnswer() throws Exception {
        answerKeys("other-key+true");
        // The reply says true but names a different key, and the check still returns false.
        assertFalse(robios.validateApiKey("key-1"));
    }

    @Test
    public void sayWaitsForTheRobotToHaveSpoken() throws Exception {
        answerSpeech();
        long start = System.currentTimeMillis();
        robios.say("A text that takes ten seconds.");
        long took = System.currentTimeMillis() - start;
        // At least 500 ms because say waits for the onSpeakDone reply, which answerSpeech delays
        // by half a second; under 5 s so a wait that ends some other way fails.
        assertTrue(took >= 500 && took < 5000);
        expect("robot/speak", "{messageType:'StringWithHeader',data:'A text that takes ten seconds.'}");

        // With no answer, the robot never reports speech, so the following call returns only
        // because it is told not to wait.
        answers.clear();
        start = System.currentTimeMillis();
        robios.say("A text that takes ten seconds.", false);
        assertTrue(System.currentTimeMillis() - start < 500);
        expect("robot/speak", "{data:'A text that takes ten seconds.'}");
    }

    @Test
    public void setVariable() throws Exception {
        robios.setVariable("name", "Ada");
        // The variable goes out as a ConfigKey with an empty namespace.
        expect("robot/dialog_engine/set/variable", "{messageType:'ConfigKey',namespace:'',value:'Ada',key:'name'}");
    }

    @Test
    public void setExpression() throws Exception {
        robios.setExpression("happy");
        expect("robot/expression", "{messageType:'StringWithHeader',data:'happy'}");
    }

    @Test
    public void moveAndCenterHead() throws Exception {
        // Each command returns the instance, so calls chain; centering sends a message with no
        // data field.
        robios.moveHead(30, -10).centerHead();
        expect("robot/move/head", "{messageType:'MoveHead',horizontal:30,vertical:-10}");
        expect("robot/move/head/center", "{messageType:'StringWithHeader'}");
    }

    @Test
    public void moveTheWheels() throws Exception {
        robios.move(0.5f, -0.25f);
        // ext() gives the extended commands and, from their results, back again. moveByForce
        // without an interval sends interval 0, and stop sends force 0 on both wheels.
        robios.ext().moveByForce(50, -50).ext().moveByForce(20, 20, 1000).ext().moveBodyBySpeed(0.5f, 1f).stop();
        expect("robot/move/twist", "{messageType:'MoveByTwist',linear:0.5,angular:-0.25}");
        expect("robot/move/force", "{messageType:'MoveByForce',left:50,right:-50,interval:0}");
        expect("robot/move/force", "{left:20,right:20,interval:1000}");
        // The 1f sent is compared to the expected 1 by numeric value.
        expect("robot/move/speed", "{messageType:'MoveBySpeed',left:0.5,right:1}");
        expect("robot/move/force", "{left:0,right:0,interval:0}");
    }

    @Test
    public void scripts() throws Exception {
        // executeScript is sent as the action "add", and clearScripts(true) sends its flag as the
        // string 'true'.
        robios.executeScript("welcome").pauseScript().resumeScript().stopScript().clearScripts(true);
        expect("robot/script", "{messageType:'Script',action:'add',actionParameter:'welcome'}");
        expect("robot/script", "{action:'pause'}");
        expect("robot/script", "{action:'resume'}");
        expect("robot/script", "{action:'stop'}");
        expect("robot/script", "{action:'clear',actionParameter:'true'}");
    }

    @Test
    public void executeOnHead() throws Exception {
        // The three calls differ only in the type they put on the same topic.
        robios.executeAppOnHead("camera").executeInternalAppOnHead("menu").executeCommandOnHead("statusbar_show");
        expect("robot/head/execute", "{messageType:'ExecuteOnHead',type:'external_app',id:'camera'}");
        expect("robot/head/execute", "{type:'internal_app',id:'menu'}");
        expect("robot/head/execute", "{type:'command',id:'statusbar_show'}");
    }

    @Test
    public void setBehaviour() throws Exception {
        robios.setBehaviour("autonomous");
        expect("robot/core/set/behaviour", "{messageType:'StringWithHeader',data:'autonomous'}");
    }

    @Test
    public void simulatedUserSpeechReachesVoiceRecognitionListeners() throws Exception {
        // The text goes out on the ASR user-text topic and also reaches the registered voice
        // listener.
        robios.addVoiceRecognitionCallback(recorder).simulateUserSpeaking("hello robot");
        expect("robot/asr/user_text", "{data:'hello robot'}");
        hears("user hello robot");
    }

    @Test
    public void navigation() throws Exception {
        // goToRelative(100, 0.5f) sends x 100 and y 0.5, and goToRelative(40) sends y 0.
        robios.navigation().goTo("kitchen").goTo(1.5, 2, 0.5, 90).goToRelative(100, 0.5f).goToRelative(40)
                .cancel().resetOdometry().setCheckpoint("home", "door", "front door", 1, 2, 3, 45);
        expect("robot/navigation/go_to/checkpoint", "{messageType:'GoToCheckpoint',checkpoint:{name:'kitchen'}}");
        expect("robot/navigation/go_to/point", "{messageType:'GoToPoint',point:{position:{x:1.5,y:2,z:0.5},orientation:90}}");
        expect("robot/navigation/go_to/relative_point", "{messageType:'Vector2',x:100,y:0.5}");
        expect("robot/navigation/go_to/relative_point", "{x:40,y:0}");
        expect("robot/navigation/cancel", "{messageType:'StringWithHeader'}");
        expect("robot/navigation/reset_odometry", "{messageType:'StringWithHeader'}");
        // setCheckpoint's arguments land as world, name, description, then x, y, z and
        // orientation, with type 'checkpoint' and an empty tag added.
        expect("robot/navigation/set/checkpoint", "{messageType:'Checkpoint',name:'door',description:'front door',"
                + "world:'home',type:'checkpoint',tag:'',point:{position:{x:1,y:2,z:3},orientation:45}}");

        // An orientation of 89.9 is sent as 89: it is cut to a whole number, not rounded to 90.
        robios.goTo(1, 2, 89.9);
        // With the double arguments 10.0 and 45.0 the point has z 0 and orientation 45, while
        // goTo(1, 2, 3, 45) with ints sends z 3.
        robios.goTo(1, 2, 10.0, 45.0);
        robios.goTo(1, 2, 3, 45);
        robios.goTo("kitchen", "home");
        expect("robot/navigation/go_to/point", "{point:{position:{x:1,y:2,z:0},orientation:89}}");
        expect("robot/navigation/go_to/point", "{point:{position:{x:1,y:2,z:0},orientation:45}}");
        expect("robot/navigation/go_to/point", "{point:{position:{x:1,y:2,z:3},orientation:45}}");
        // Nested objects are compared whole, so the checkpoint carries only its name; "home" is
        // not inside it.
        expect("robot/navigation/go_to/checkpoint", "{checkpoint:{name:'kitchen'}}");
    }

    @Test
    public void displayImageAndVideo() throws Exception {
        robios.displayImage("http://host/cat.png", 5).displayVideo("http://host/cat.mp4", 9, true, false);
        // Both media dialogs neither speak nor display their title and description.
        String hidden = "speakTitle:false,speakDescription:false,displayTitle:false,displayDescription:false";
        // An image is mediaType 1 with title 'Image'; the video below is mediaType 2 and carries
        // its audio and loop flags.
        expect("robot/alert_dialog", "{messageType:'AlertDialog',title:'Image',description:'',dialogType:'info',"
                + "mediaType:1,mediaUrl:'http://host/cat.png',timeout:5," + hidden + "}");
        expect("robot/alert_dialog", "{title:'Video',dialogType:'info',mediaType:2,mediaUrl:'http://host/cat.mp4',"
                + "mediaAudioEnabled:true,mediaLoop:false,timeout:9," + hidden + "}");
    }

    @Test
    public void alertDialogFromJson() throws Exception {
        robios.alertDialog("{title:'Name?',type:'input',dialogType:'question',timeout:30,mediaType:0,"
                + "input:{fieldName:'name',placeholder:'Ada'},options:[{displayText:'Yes',value:'y'},{value:'n'}],"
                + "faceDisplay:{mode:'small',position:'left',size:0.5}}");
        // speakTitle is not in the input but arrives as true, while the given fields pass through
        // unchanged.
        expect("robot/alert_dialog", "{messageType:'AlertDialog',title:'Name?',dialogType:'question',timeout:30,"
                + "speakTitle:true,input:{fieldName:'name',placeholder:'Ada'},"
                + "options:[{displayText:'Yes',value:'y'},{value:'n'}],faceDisplay:{mode:'small',position:'left',size:0.5}}");
        // Broken JSON surfaces as Gson's own parse exception.
        assertThrows(JsonParseException.class, () -> robios.alertDialog("{title:"));
    }

    @Test
    public void askAndListen() throws Exception {
        // The robot answers the question as in sayWaitsForTheRobotToHaveSpoken, so a wait for
        // onSpeakDone ends after half a second.
        answerSpeech();
        robios.ask("Your name?").listen();
        expect("robot/speak", "{data:'Your name?'}");
        // Two ASR triggers follow the question on the commands topic.
        expect("robot/asr/commands", "{messageType:'StringWithHeader',data:'trigger_asr'}");
        expect("robot/asr/commands", "{data:'trigger_asr'}");
    }

    @Test
    public void useNativeDialogs() throws Exception {
        robios.useNativeDialogs(true);
        expect("robot/dialog_engine/set/enabled", "{messageType:'BooleanWithHeader',data:true}");
    }

    @Test
    public void messagesBetweenApps() throws Exception {
        // The topic is outside robot/, so the message reaches only the app's callback and not
        // toRobot.
        robios.addMessageCallback("apps/chat", recorder).ext().sendMessage("apps/chat", "hi there");
        hears("apps/chat hi there");
        robios.removeMessageCallback("apps/chat", recorder).ext().sendMessage("apps/chat", "gone");
        hears();
    }

    @Test
    public void faceTelemetryAndDialogResultListeners() throws Exception {
        Recorder other = new Recorder();
        // Both recorders share heard, so one detected-objects message gives "faces" twice.
        robios.addFaceDetectionCallback(recorder).addFaceDetectionCallback(other).addTelemetryCallback(recorder)
                .addAlertDialogCallback(recorder);
        send("robot/vision/detected_objects", "{messageType:'DetectedObjectArray'}");
        // A payload that is not JSON yields no event, and the telemetry message after it is still
        // delivered.
        send("robot/telemetry", "not a message");
        send("robot/telemetry", "{messageType:'Telemetry'}");
        send("robot/alert_dialog/result", "{messageType:'AlertDialogResult'}");
        hears("faces", "faces", "telemetry", "dialog result");

        // Removing one recorder leaves the other, so the next message gives one "faces".
        robios.removeFaceDetectionCallback(other);
        send("robot/vision/detected_objects", "{messageType:'DetectedObjectArray'}");
        hears("faces");
        robios.removeFaceDetectionCallback(recorder).removeTelemetryCallback(recorder).removeAlertdialogCallback(recorder);
        send("robot/vision/detected_objects", "{messageType:'DetectedObjectArray'}");
        send("robot/telemetry", "{messageType:'Telemetry'}");
        send("robot/alert_dialog/result", "{messageType:'AlertDialogResult'}");
        hears();
    }

    @Test
    public void navigationListeners() throws Exception {
        robios.addNavigationCallback(recorder);
        send("robot/navigation/go_to/point", "{messageType:'GoToPoint',point:{position:{x:1,y:2,z:3},orientation:90}}");
        send("robot/navigation/cancel", "{messageType:'StringWithHeader'}");
        send("robot/navigation/reset_odometry", "{messageType:'StringWithHeader'}");
        send("robot/navigation/goal/status", "{messageType:'IntWithHeader',data:3}");
        // For the point x 1, y 2, z 3 with orientation 90, the listener's int-speed onGoto is
        // called with theta 3.0 and speed 90, and both ids null.
        hears("goto 1.0 2.0 3.0 90 null null", "cancel", "reset odometry", "goal status 3");
        robios.removeNavigationCallback(recorder);
        send("robot/navigation/cancel", "{messageType:'StringWithHeader'}");
        hears();
    }

    @Test
    public void scriptListeners() throws Exception {
        robios.addScriptCallback(recorder);
        // Each string completes the event once "]}" is appended, e.g.
        // event:'onScriptPause',parameters:['s1','12']}.
        for (String event : new String[]{"onScriptStart',parameters:['s1'", "onScriptPause',parameters:['s1','12'",
                "onScriptResume',parameters:['s1'", "onExecuteCommand',parameters:['robot/speak','{}'",
                "onScriptEnd',parameters:['s1'", "onUnknown',parameters:['s1'"}) {
            send("robot/script/callback", "{messageType:'ScriptCallback',event:'" + event + "]}");
        }
        // The pause position '12' arrives as the int 12, and onUnknown calls no listener, so after
        // "end s1" hears finds silence.
        hears("start s1", "pause s1 12", "resume s1", "command robot/speak {}", "end s1");
        robios.removeScriptCallback(recorder);
        send("robot/script/callback", "{messageType:'ScriptCallback',event:'onScriptEnd',parameters:['s1']}");
        hears();
    }

    @Test
    public void closeDisconnects() throws Exception {
        assertTrue(robios.isConnected());
        robios.close();
        assertFalse(robios.isConnected());
    }

    @Test
    public void socketSourceConnectsThroughWebSocket() throws Exception {
        // Connects on the broker's WebSocket port while the robot stays on TCP, so the expression
        // crosses both transports.
        RobiosCommunicationImpl overSocket = new RobiosCommunicationImpl(
                config("test-socket-app", RobiosConfig.COMMUNICATION_SOCKET, WEBSOCKET_PORT));
        assertTrue(overSocket.isConnected());
        overSocket.setExpression("sad");
        expect("robot/expression", "{data:'sad'}");
        // Closed here because close after the test only closes robios.
        overSocket.close();
    }

    /**
     * Inner class, so every Recorder writes to the heard queue of the test that made it.
     */
    class Recorder implements FaceDetectectionListener, NavigationListener, ScriptListener, TelemetryListener,
            VoiceRecognitionListener, AlertDialogListener, MessageListener {

        public void onFaceDetected(DetectedObjectArray faces) {
            heard.add("faces");
        }

        public void onGoto(double x, double y, double theta, double speed, String frameId, String goalId) {
            // Records a fixed text, so if this overload is called instead of the int one,
            // navigationListeners fails.
            heard.add("goto with double speed");
        }

        public void onGoto(double x, double y, double theta, int speed, String frameId, String goalId) {
            // Doubles print with a decimal point, so x 1 becomes "1.0".
            heard.add("goto " + x + " " + y + " " + theta + " " + speed + " " + frameId + " " + goalId);
        }

        public void onCancel() {
            heard.add("cancel");
        }

        public void onResetOdometry() {
            heard.add("reset odometry");
        }

        public void onGoalStatus(int status) {
            heard.add("goal status " + status);
        }

        public void onScriptStart(String scriptName) {
            heard.add("start " + scriptName);
        }

        public void onScriptEnd(String scriptName) {
            heard.add("end " + scriptName);
        }

        public void onScriptPause(String scriptName, int position) {
            heard.add("pause " + scriptName + " " + position);
        }

        public void onScriptResume(String scriptName) {
            heard.add("resume " + scriptName);
        }

        public void onExecuteCommand(String topic, String json) {
            heard.add("command " + topic + " " + json);
        }

        public void onTelemetryReceived(Telemetry telemetry) {
            heard.add("telemetry");
        }

        public void onUserTextReceived(String message) {
            heard.add("user " + message);
        }

        public void onResultReceived(AlertDialogResult result) {
            heard.add("dialog result");
        }

        public void onMessageReceived(String topic, String payload) {
            heard.add(topic + " " + payload);
        }
    }
}
