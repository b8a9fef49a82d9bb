/*
 * Implements the Robios robot API over a publish/subscribe CommunicationClient. Each command
 * builds a typed Message, sets its context and publishes the encoded text on that context.
 * Incoming traffic on subscribed contexts is decoded by the callback fields and passed to the
 * listener lists inherited from RobiosImpl. A context is subscribed when a listener is added and
 * unsubscribed once its list is empty. The two blocking calls, synchronous say and validateApiKey,
 * publish and then poll flags that their callbacks set. The constructor starts the client and
 * close stops it.
 */
package io.tortaro.api.impl;

import ai.tortaro.communication.CommunicationClient;
import ai.tortaro.communication.config.models.ClientConfig;
import ai.tortaro.communication.config.models.CommunicationClientConfig;
import ai.tortaro.communication.exceptions.CommunicatorException;
import ai.tortaro.communication.interfaces.IClientCommunicatorCallback;
import ai.tortaro.communication.interfaces.ICommunicationClientCallback;
import ai.tortaro.communication.utils.ContextUtils;
import ai.tortaro.messaging.Message;
import ai.tortaro.messaging.exceptions.MessageDecodeException;
import ai.tortaro.messaging.types.AlertDialog;
import ai.tortaro.messaging.types.AlertDialogInput;
import ai.tortaro.messaging.types.AlertDialogOption;
import ai.tortaro.messaging.types.AlertDialogResult;
import ai.tortaro.messaging.types.BooleanWithHeader;
import ai.tortaro.messaging.types.Checkpoint;
import ai.tortaro.messaging.types.ConfigKey;
import ai.tortaro.messaging.types.DetectedObjectArray;
import ai.tortaro.messaging.types.ExecuteOnHead;
import ai.tortaro.messaging.types.FaceDisplaySettings;
import ai.tortaro.messaging.types.GoToCheckpoint;
import ai.tortaro.messaging.types.GoToPoint;
import ai.tortaro.messaging.types.IntWithHeader;
import ai.tortaro.messaging.types.MoveByForce;
import ai.tortaro.messaging.types.MoveByTwist;
import ai.tortaro.messaging.types.MoveHead;
import ai.tortaro.messaging.types.NavigationPoint;
import ai.tortaro.messaging.types.Script;
import ai.tortaro.messaging.types.ScriptCallback;
import ai.tortaro.messaging.types.SpeakCallback;
import ai.tortaro.messaging.types.StringWithHeader;
import ai.tortaro.messaging.types.Telemetry;
import ai.tortaro.messaging.types.Vector3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.tortaro.api.Robios;
import io.tortaro.api.RobiosApi;
import io.tortaro.api.RobiosExt;
import io.tortaro.api.RobiosNavigation;
import io.tortaro.api.communication.CommunicationContext;
import io.tortaro.api.exception.RobiosConfigException;
import io.tortaro.api.exception.RobiosException;
import io.tortaro.api.exception.RobiosServerTimeoutException;
import io.tortaro.api.listeners.AlertDialogListener;
import io.tortaro.api.listeners.FaceDetectectionListener;
import io.tortaro.api.listeners.MessageListener;
import io.tortaro.api.listeners.NavigationListener;
import io.tortaro.api.listeners.ScriptListener;
import io.tortaro.api.listeners.TelemetryListener;
import io.tortaro.api.listeners.VoiceRecognitionListener;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Adds the transport to RobiosImpl: the listener lists and messageCallbackMap read here are
 * inherited, and every add/remove override calls super first so the list is updated before any
 * subscription change.
 */
public class RobiosCommunicationImpl extends RobiosImpl {

	private static final Logger LOG = Logger.getLogger(RobiosCommunicationImpl.class);

	/**
	 * Created and started in the constructor; every publish, subscribe, unsubscribe and robot-id
	 * lookup in this class goes through this one client.
	 */
	private CommunicationClient client;
	/**
	 * Built in the constructor with a reference to this instance and returned unchanged by ext()
	 * and navigation().
	 */
	private RobiosExt extended;
	private RobiosNavigation navigation;
	/**
	 * apiKey and the three flags below hold the state of the latest validateApiKey call; that call
	 * resets them, and its response callback writes them while the call polls them.
	 */
	private String apiKey;
	private boolean keyValid = false;
	private boolean keyChecked = false;
	private boolean serverHasAnswered = false;
	/**
	 * Copied from the config; in validateApiKey it decides whether a second, non-local
	 * subscription to the validation response is made.
	 */
	private boolean isLocalAccess = false;
	/**
	 * Volatile so the write made by onSpeakCallback is seen by the polling loop in say.
	 */
	private volatile boolean hasFinishedSpeak = false;

	public RobiosCommunicationImpl() throws RobiosException {
		this(null);
	}

	/**
	 * A null config falls back to CommunicationClientConfig.getDefault(). Client failures are
	 * rethrown as Robios exceptions: IOException as a config error, CommunicatorException as a
	 * connection error.
	 */
	public RobiosCommunicationImpl(CommunicationClientConfig config) throws RobiosException {
		if (config == null) {
			config = CommunicationClientConfig.getDefault();
		}
		isLocalAccess = config.isLocalAccess();
		try {
			client = new CommunicationClient(config);

			// In debug mode, print every communicator state change
			if (RobiosApi.isDebug()) {
				client.setListener(new ICommunicationClientCallback() {
					@Override
					public void onCommunicatorStateChanged(String clientId, byte state, Throwable exception) {
						System.out.println("InternalApi:NewState for " + clientId + " State=" + state);
						if (exception != null) {
							exception.printStackTrace();
						}
					}

				});
			}
			// Started after the optional debug listener is attached, so state changes raised while
			// starting are also printed.
			client.start();
		} catch (IOException e) {
			throw new RobiosConfigException("Failed to load Communication configuration file.");
		} catch (CommunicatorException e) {
			throw new RobiosException("Failed to start the API instance. Could not connect with the robot.");
		}

		// Both helpers are created only after the client has started, so they never see an
		// instance without a running client.
		extended = new RobiosExtCommunicationImpl(this);
		navigation = new RobiosNavigationCommunicationImpl(this);
		
		// Subscribed last, on the started client, so a synchronous say can see "onSpeakDone".
		addSpeakCallback();
		
	}
	
	
	/**
	 * A failed subscription is only printed; the instance is still built, and a synchronous say
	 * then waits out its full timeout each time.
	 */
	private void addSpeakCallback(){
		try {
			client.subscribe(CommunicationContext.Voice.SPEAK_CALLBACK, onSpeakCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes each speak callback and sets hasFinishedSpeak only for the "onSpeakDone" event.
	 * Other events and any decode or cast failure are ignored. The flag is never cleared here; say
	 * does that.
	 */
	private IClientCommunicatorCallback onSpeakCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data, String robotId, String clientId) {
			try {
				SpeakCallback speakCallback = (SpeakCallback) Message.decode(data);
				if (speakCallback.getEvent().equals("onSpeakDone")) {
					hasFinishedSpeak = true;
				}
			} catch (Exception e) {
				
			}
		}
	};

	
	@Override
	public Robios setVariable(String name, String value) throws Exception {
		// Published through the explicit-context overload, because this ConfigKey's own context is
		// never set.
		ConfigKey message = new ConfigKey("", value, name);
		publish(CommunicationContext.DialogEngine.SET_VARIABLE_IN_CONTEXT, message.encode());
		return this;
	}

	@Override
	public Robios say(String text) throws Exception {
		// The one-argument form always speaks synchronously, so it blocks until speech ends or the
		// length-based timeout passes.
		say(text, true);
		return this;
	}

	
	
	@Override
	public Robios say(String text, boolean synchronous) throws Exception {
		StringWithHeader message = new StringWithHeader();
		message.setData(text);
		message.setContext(CommunicationContext.SPEAK);

		// The flag is cleared before publishing, so an early "onSpeakDone" is not lost, and set
		// only by onSpeakCallback when it receives it. The loop below waits on it.
		hasFinishedSpeak = false;

		publish(message);

		if (synchronous) {
			// The timeout allows about one second per three characters: a 12-character text waits
			// at most 12 * 1000 / 3 = 4000 ms. An empty text gives 0 ms, so the loop does not
			// wait.
			long defaultTimeout = (text.length() * 1000 / 3);
			long start = System.currentTimeMillis();
			// Polls every 20 ms rather than blocking on a lock, because onSpeakCallback only sets
			// a flag.
			while (!hasFinishedSpeak && (System.currentTimeMillis()-start) < defaultTimeout) {
				Thread.sleep(20);
			}

			// A missed "onSpeakDone" only prints a line; the method still returns normally and
			// throws nothing.
			if (!hasFinishedSpeak) {
				System.out.println("No End Speak");
			}
		}
		return this;
	}

	/**
	 * Parses the JSON text as an object and copies only the keys that are present; missing keys
	 * keep AlertDialog's defaults. A non-object input, or a value of the wrong kind for a getAs
	 * call, throws from Gson and propagates to the caller.
	 */
	@Override
	public Robios alertDialog(String json) throws Exception {
		AlertDialog message = new AlertDialog();

		JsonParser jsonParser = new JsonParser();

		JsonObject jsonObj = jsonParser.parse(json).getAsJsonObject();
		if (jsonObj.has("cancelResult"))
			message.setCancelResult(jsonObj.get("cancelResult").getAsString());
		if (jsonObj.has("confirmResult"))
			message.setConfirmResult(jsonObj.get("confirmResult").getAsString());
		if (jsonObj.has("description"))
			message.setDescription(jsonObj.get("description").getAsString());
		if (jsonObj.has("displayDescription"))
			message.setDisplayDescription(jsonObj.get("displayDescription").getAsBoolean());
		if (jsonObj.has("displayTitle"))
			message.setDisplayTitle(jsonObj.get("displayTitle").getAsBoolean());
		if (jsonObj.has("id"))
			message.setId(jsonObj.get("id").getAsString());
		if (jsonObj.has("mediaAudioEnabled"))
			message.setMediaAudioEnabled(jsonObj.get("mediaAudioEnabled").getAsBoolean());
		if (jsonObj.has("mediaLoop"))
			message.setMediaLoop(jsonObj.get("mediaLoop").getAsBoolean());
		if (jsonObj.has("mediaType"))
			message.setMediaType(jsonObj.get("mediaType").getAsByte());
		if (jsonObj.has("mediaUrl"))
			message.setMediaUrl(jsonObj.get("mediaUrl").getAsString());
		if (jsonObj.has("required"))
			message.setRequired(jsonObj.get("required").getAsBoolean());
		if (jsonObj.has("replacement"))
			message.setReplacement(jsonObj.get("replacement").getAsByte());
		if (jsonObj.has("resultType"))
			message.setResultType(jsonObj.get("resultType").getAsString());
		if (jsonObj.has("speakDescription"))
			message.setSpeakDescription(jsonObj.get("speakDescription").getAsBoolean());
		if (jsonObj.has("speakTitle"))
			message.setSpeakTitle(jsonObj.get("speakTitle").getAsBoolean());
		if (jsonObj.has("subtype"))
			message.setSubtype(jsonObj.get("subtype").getAsString());
		if (jsonObj.has("timeout"))
			message.setTimeout(jsonObj.get("timeout").getAsInt());
		if (jsonObj.has("timeoutWithVideo"))
			message.setTimeoutWithVideo(jsonObj.get("timeoutWithVideo").getAsBoolean());
		if (jsonObj.has("title"))
			message.setTitle(jsonObj.get("title").getAsString());
		// Both "type" and "dialogType" feed setDialogType; "dialogType" is applied later, so it
		// wins when both are given.
		if (jsonObj.has("type"))
			message.setDialogType(jsonObj.get("type").getAsString());
		if (jsonObj.has("dialogType"))
			message.setDialogType(jsonObj.get("dialogType").getAsString());
		if (jsonObj.has("validation"))
			message.setValidation(jsonObj.get("validation").getAsString());

		// The nested "input" object becomes an AlertDialogInput only when present, with the same
		// copy-if-present rule for its three keys.
		if (jsonObj.has("input")) {
			AlertDialogInput input = new AlertDialogInput();
			JsonObject inputObj = jsonObj.get("input").getAsJsonObject();

			if (inputObj.has("defaultValue"))
				input.setDefaultValue(inputObj.get("defaultValue").getAsString());
			if (inputObj.has("fieldName"))
				input.setFieldName(inputObj.get("fieldName").getAsString());
			if (inputObj.has("placeholder"))
				input.setPlaceholder(inputObj.get("placeholder").getAsString());

			message.setInput(input);
		}

		if (jsonObj.has("options")) {
			JsonArray optionsJson = jsonObj.get("options").getAsJsonArray();

			// The array is sized to the JSON array and filled in order, so option i matches
			// element i; each element must be a JSON object or getAsJsonObject throws.
			AlertDialogOption[] options = new AlertDialogOption[optionsJson.size()];
			for (int i = 0; i < optionsJson.size(); i++) {
				JsonObject optionJson = optionsJson.get(i).getAsJsonObject();
				AlertDialogOption option = new AlertDialogOption();

				if (optionJson.has("displayText"))
					option.setDisplayText(optionJson.get("displayText").getAsString());
				if (optionJson.has("value"))
					option.setValue(optionJson.get("value").getAsString());

				options[i] = option;
			}

			message.setOptions(options);
		}

		if (jsonObj.has("faceDisplay")) {
			JsonObject faceDisplayObj = jsonObj.get("faceDisplay").getAsJsonObject();

			FaceDisplaySettings faceDisplay = new FaceDisplaySettings();

			if (faceDisplayObj.has("mode"))
				faceDisplay.setMode(faceDisplayObj.get("mode").getAsString());
			if (faceDisplayObj.has("position"))
				faceDisplay.setPosition(faceDisplayObj.get("position").getAsString());
			if (faceDisplayObj.has("size"))
				faceDisplay.setSize(faceDisplayObj.get("size").getAsFloat());

			message.setFaceDisplay(faceDisplay);
		}

		// The context is set after all fields are filled; publish(Message) routes by this context.
		message.setContext(CommunicationContext.Head.ALERT_DIALOG);
		publish(message);
		return this;
	}

	@Override
	public Robios setExpression(String expression) throws Exception {
		StringWithHeader message = new StringWithHeader();
		message.setData(expression);
		message.setContext(CommunicationContext.EXPRESSION);

		publish(message);
		return this;
	}

	@Override
	public Robios moveHead(int horizontalDegrees, int verticalDegrees) throws Exception {
		// The degrees go straight into MoveHead; no range is checked here.
		MoveHead message = new MoveHead(horizontalDegrees, verticalDegrees);
		message.setContext(CommunicationContext.Move.HEAD);
		publish(message);
		return this;
	}

	@Override
	public Robios centerHead() {
		// The message carries no data: the CENTER_HEAD context alone is the command. A publish
		// failure is printed, not thrown.
		StringWithHeader message = new StringWithHeader();
		message.setContext(CommunicationContext.Move.CENTER_HEAD);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios move(float linearSpeed, float angularSpeed) throws Exception {
		MoveByTwist message = new MoveByTwist(linearSpeed, angularSpeed);
		message.setContext(CommunicationContext.Move.BY_TWIST);
		publish(message);
		return this;
	}

	@Override
	public Robios executeScript(String script) throws Exception {
		// All script control methods share the SCRIPT context and differ only in the action name:
		// add, pause, resume, stop or clear. Only add and clear carry a parameter.
		Script message = new Script("add");
		message.setActionParameter(script);
		message.setContext(CommunicationContext.SCRIPT);
		publish(message);
		return this;
	}

	@Override
	public Robios pauseScript() throws Exception {
		Script message = new Script("pause");
		message.setContext(CommunicationContext.SCRIPT);
		publish(message);
		return this;
	}

	@Override
	public Robios resumeScript() throws Exception {
		Script message = new Script("resume");
		message.setContext(CommunicationContext.SCRIPT);
		publish(message);
		return this;
	}

	@Override
	public Robios stopScript() throws Exception {
		Script message = new Script("stop");
		message.setContext(CommunicationContext.SCRIPT);
		publish(message);
		return this;
	}

	@Override
	public Robios clearScripts(boolean forceStop) throws Exception {
		Script message = new Script("clear");
		// forceStop travels as the text "true" or "false" in the action parameter.
		message.setActionParameter(Boolean.toString(forceStop));
		message.setContext(CommunicationContext.SCRIPT);
		publish(message);
		return this;
	}

	@Override
	public Robios executeAppOnHead(String app) throws Exception {
		// The three head-execute methods share Head.EXECUTE and differ only in the type tag:
		// "external_app", "internal_app" or "command".
		ExecuteOnHead message = new ExecuteOnHead("external_app", app);
		message.setContext(CommunicationContext.Head.EXECUTE);
		publish(message);
		return this;
	}

	@Override
	public Robios executeInternalAppOnHead(String appId) throws Exception {
		ExecuteOnHead message = new ExecuteOnHead("internal_app", appId);
		message.setContext(CommunicationContext.Head.EXECUTE);
		publish(message);
		return this;
	}

	@Override
	public Robios executeCommandOnHead(String commandId) throws Exception {
		ExecuteOnHead message = new ExecuteOnHead("command", commandId);
		message.setContext(CommunicationContext.Head.EXECUTE);
		publish(message);
		return this;
	}

	@Override
	public RobiosExt ext() {
		return extended;
	}

	@Override
	public Robios stopAfter(long timeBeforeStop) throws Exception {
		throw new UnsupportedOperationException(
				"The method \"stopAfter\" has not been implemented");
	}

	@Override
	public Robios stop() throws Exception {
		// Stops motion by publishing a zero force on the BY_FORCE context.
		MoveByForce message = new MoveByForce(0, 0);
		message.setContext(CommunicationContext.Move.BY_FORCE);
		publish(message);
		return this;
	}

	@Override
	public Robios setBehaviour(String behaviorName) {
		StringWithHeader message = new StringWithHeader();
		message.setData(behaviorName);
		message.setContext(CommunicationContext.Core.SET_BEHAVIOUR);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios led(int front, int left, int back, int right) throws Exception {
		throw new UnsupportedOperationException(
				"The method \"led\" has not been implemented");
	}

	@Override
	public Robios simulateUserSpeaking(String text) {
		StringWithHeader message = new StringWithHeader();
		message.setData(text);
		message.setContext(CommunicationContext.Voice.USER_TEXT);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios sendRaw(String message) {
		throw new UnsupportedOperationException("The method \"sendRaw\" has not been implemented");
	}

	@Override
	public Robios goTo(double x, double y, double orientation) {
		// z is fixed to 0, and the orientation is truncated toward zero by the int cast: 90.9
		// becomes 90, and -45.5 becomes -45.
		Vector3 position = new Vector3(x, y, 0);
		NavigationPoint point = new NavigationPoint(position, (int) orientation);
		GoToPoint message = new GoToPoint(point);
		message.setContext(CommunicationContext.Navigation.GOTO_POINT);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios goTo(double x, double y, double imuOrientation, double odometryOrientation) {
		Vector3 position = new Vector3(x, y, 0);
		NavigationPoint point = new NavigationPoint(position, (int) odometryOrientation);
		GoToPoint message = new GoToPoint(point);
		message.setContext(CommunicationContext.Navigation.GOTO_POINT);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios goTo(double x, double y, double z, int orientation) {
		// This variant keeps the given z and passes the int orientation without conversion.
		Vector3 position = new Vector3(x, y, z);
		NavigationPoint point = new NavigationPoint(position, orientation);
		GoToPoint message = new GoToPoint(point);
		message.setContext(CommunicationContext.Navigation.GOTO_POINT);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios goTo(String checkpoint, String world) {
		// The checkpoint name is wrapped in a Checkpoint and sent on the GOTO_CHECKPOINT context.
		Checkpoint checkpointMsg = new Checkpoint(checkpoint);
		GoToCheckpoint message = new GoToCheckpoint(checkpointMsg);
		message.setContext(CommunicationContext.Navigation.GOTO_CHECKPOINT);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios displayImage(String imgUrl, int displayTime) throws Exception {
		// Shows the image as an "info" alert dialog whose title and description are neither shown
		// nor spoken, so only the media appears, for displayTime as the dialog timeout.
		AlertDialog message = new AlertDialog("Image", "");
		message.setDialogType("info");
		message.setMediaType((byte) 1);
		message.setMediaUrl(imgUrl);
		message.setTimeout(displayTime);

		message.setSpeakTitle(false);
		message.setSpeakDescription(false);
		message.setDisplayTitle(false);
		message.setDisplayDescription(false);

		message.setContext(CommunicationContext.Head.ALERT_DIALOG);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios displayVideo(String videoUrl, int displayTime, boolean audioEnabled, boolean loop) throws Exception {
		AlertDialog message = new AlertDialog("Video", "");
		message.setDialogType("info");
		// Same dialog shape as displayImage, with its own media type and the audio and loop flags
		// added.
		message.setMediaType((byte) 2);
		message.setMediaUrl(videoUrl);
		message.setMediaAudioEnabled(audioEnabled);
		message.setMediaLoop(loop);
		message.setTimeout(displayTime);

		message.setSpeakTitle(false);
		message.setSpeakDescription(false);
		message.setDisplayTitle(false);
		message.setDisplayDescription(false);

		message.setContext(CommunicationContext.Head.ALERT_DIALOG);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios ask(String question) throws Exception {
		// Speaking synchronously first means the listen trigger is sent only after speech ends or
		// the say timeout passes.
		say(question, true);
		listen();
		return this;
	}

	@Override
	public Robios listen() throws Exception {
		StringWithHeader message = new StringWithHeader();
		// Starts speech recognition by sending the "trigger_asr" command on the voice commands
		// context; results arrive through voiceRecognitionCallback.
		message.setData("trigger_asr");
		message.setContext(CommunicationContext.Voice.COMMANDS);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios useNativeDialogs(boolean enabled) throws Exception {
		// The enabled flag is sent as a BooleanWithHeader on the dialog engine's SET_ENABLED
		// context.
		BooleanWithHeader message = new BooleanWithHeader();
		message.setData(enabled);
		message.setContext(CommunicationContext.DialogEngine.SET_ENABLED);
		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios addFaceDetectionCallback(FaceDetectectionListener listener) {
		// The listener is stored before subscribing, so a message that arrives right after the
		// subscription already finds it in the list.
		super.addFaceDetectionCallback(listener);
		try {
			client.subscribe(CommunicationContext.Vision.DETECTED_OBJECTS, faceDetectionCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeFaceDetectionCallback(FaceDetectectionListener listener) {
		super.removeFaceDetectionCallback(listener);
		// The context is unsubscribed only when the last listener is gone; the other remove
		// methods follow the same rule.
		if (faceDetectionListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.Vision.DETECTED_OBJECTS);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addNavigationCallback(NavigationListener listener) {
		// One navigation listener list is served by four contexts, so all four are subscribed here
		// and all four are unsubscribed when the list empties.
		super.addNavigationCallback(listener);
		try {
			client.subscribe(CommunicationContext.Navigation.CANCEL, navigationCancelCallback);
			client.subscribe(CommunicationContext.Navigation.GOTO_POINT, navigationGotoPointCallback);
			client.subscribe(CommunicationContext.Navigation.RESET_ODOMETRY, navigationResetOdometryCallback);
			client.subscribe(CommunicationContext.Navigation.GOAL_STATUS, navigationGoalStatusCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}

		return this;
	}

	@Override
	public Robios removeNavigationCallback(NavigationListener listener) {
		super.removeNavigationCallback(listener);
		if (navigationListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.Navigation.CANCEL);
				client.unsubscribe(CommunicationContext.Navigation.GOTO_POINT);
				client.unsubscribe(CommunicationContext.Navigation.RESET_ODOMETRY);
				client.unsubscribe(CommunicationContext.Navigation.GOAL_STATUS);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addScriptCallback(ScriptListener listener) {
		super.addScriptCallback(listener);
		try {
			client.subscribe(CommunicationContext.SCRIPT_CALLBACK, scriptCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeScriptCallback(ScriptListener listener) {
		super.removeScriptCallback(listener);
		if (scriptListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.SCRIPT_CALLBACK);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addTelemetryCallback(TelemetryListener listener) {
		super.addTelemetryCallback(listener);
		try {
			client.subscribe(CommunicationContext.TELEMETRY, telemetryCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeTelemetryCallback(TelemetryListener listener) {
		super.removeTelemetryCallback(listener);
		if (telemetryListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.TELEMETRY);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addVoiceRecognitionCallback(VoiceRecognitionListener listener) {
		super.addVoiceRecognitionCallback(listener);
		try {
			client.subscribe(CommunicationContext.Voice.USER_TEXT, voiceRecognitionCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeVoiceRecognitionCallback(VoiceRecognitionListener listener) {
		super.removeVoiceRecognitionCallback(listener);
		if (voiceRecognitionListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.Voice.USER_TEXT);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addAlertDialogCallback(AlertDialogListener listener) {
		super.addAlertDialogCallback(listener);
		try {
			client.subscribe(CommunicationContext.Head.ALERT_DIALOG_RESULT, alertDialogResultCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeAlertdialogCallback(AlertDialogListener listener) {
		super.removeAlertdialogCallback(listener);
		if (alertDialogListeners.size() == 0) {
			try {
				client.unsubscribe(CommunicationContext.Head.ALERT_DIALOG_RESULT);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public Robios addMessageCallback(String context, MessageListener listener) {
		super.addMessageCallback(context, listener);
		try {
			// Every context shares the single messageCallback, which picks the listeners by
			// context when a message arrives.
			client.subscribe(context, messageCallback);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public Robios removeMessageCallback(String context, MessageListener listener) {
		super.removeMessageCallback(context, listener);
		// The map is read after super has removed the listener; a missing or empty list means
		// nothing listens on this context any more.
		List<MessageListener> callbacks = messageCallbackMap.get(context);
		if (callbacks == null || callbacks.size() == 0) {
			try {
				client.unsubscribe(context);
			} catch (CommunicatorException e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	/**
	 * Routes by the message's own context, so callers must set the context before publishing.
	 */
	protected void publish(Message message) throws CommunicatorException {
		String data = message.encode();
		client.publish(message.getContext(), data);
	}

	protected void publish(String context, String message) throws CommunicatorException {
		client.publish(context, message);
	}

	/**
	 * automaticallyAddRobotUid is passed to the client unchanged; the overloads without it use the
	 * client's default.
	 */
	protected void publish(Message message, boolean automaticallyAddRobotUid) throws CommunicatorException {
		String data = message.encode();
		client.publish(message.getContext(), data, automaticallyAddRobotUid);
	}

	protected void publish(String context, String message, boolean automaticallyAddRobotUid)
			throws CommunicatorException {
		client.publish(context, message, automaticallyAddRobotUid);
	}

	/**
	 * Decodes each detection message and hands the same decoded object to every face listener. A
	 * decode failure is printed and the message is dropped.
	 */
	private IClientCommunicatorCallback faceDetectionCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				DetectedObjectArray message = (DetectedObjectArray) Message.decode(data);
				for (FaceDetectectionListener listener : faceDetectionListeners) {
					listener.onFaceDetected(message);
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}
	};

	private IClientCommunicatorCallback navigationGotoPointCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				GoToPoint message = (GoToPoint) Message.decode(data);
				for (NavigationListener listener : navigationListeners) {
					// Coordinates are read from the decoded point and passed with z and the int
					// orientation; the last two onGoto arguments are always null here.
					double x = message.getPoint().getPosition().getX();
					double y = message.getPoint().getPosition().getY();
					double z = message.getPoint().getPosition().getZ();
					int orientation = message.getPoint().getOrientation();

					listener.onGoto(x, y, z, orientation, null, null);
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}

	};

	private IClientCommunicatorCallback navigationCancelCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			// Cancel and reset-odometry carry no payload that is read; the message itself is the
			// signal.
			for (NavigationListener listener : navigationListeners) {
				listener.onCancel();
			}
		}

	};

	private IClientCommunicatorCallback navigationResetOdometryCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			for (NavigationListener listener : navigationListeners) {
				listener.onResetOdometry();
			}
		}

	};

	private IClientCommunicatorCallback navigationGoalStatusCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				// The goal status arrives as an IntWithHeader and its int value is passed on as
				// is.
				IntWithHeader message = (IntWithHeader) Message.decode(data);
				for (NavigationListener listener : navigationListeners) {
					listener.onGoalStatus(message.getData());
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}
	};

	private IClientCommunicatorCallback scriptCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				// The event name selects the listener method and the parameters give its
				// arguments: index 0 is used by every event, and index 1 by pause and
				// execute-command. For pause, index 1 is parsed as an int, so "12" becomes 12.
				// Unknown event names are ignored.
				ScriptCallback message = (ScriptCallback) Message.decode(data);
				for (ScriptListener listener : scriptListeners) {
					String event = message.getEvent();

					if (event.equals("onScriptStart")) {
						listener.onScriptStart(message.getParameters()[0]);
					} else if (event.equals("onScriptEnd")) {
						listener.onScriptEnd(message.getParameters()[0]);
					} else if (event.equals("onScriptPause")) {
						listener.onScriptPause(message.getParameters()[0], Integer.parseInt(message.getParameters()[1]));
					} else if (event.equals("onScriptResume")) {
						listener.onScriptResume(message.getParameters()[0]);
					} else if (event.equals("onExecuteCommand")) {
						listener.onExecuteCommand(message.getParameters()[0], message.getParameters()[1]);
					}
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}

	};

	private IClientCommunicatorCallback telemetryCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				Telemetry message = (Telemetry) Message.decode(data);
				for (TelemetryListener listener : telemetryListeners) {
					listener.onTelemetryReceived(message);
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}
	};

	private IClientCommunicatorCallback voiceRecognitionCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				// The recognised user text is the StringWithHeader data, passed unchanged to each
				// voice listener.
				StringWithHeader message = (StringWithHeader) Message.decode(data);
				for (VoiceRecognitionListener listener : voiceRecognitionListeners) {
					listener.onUserTextReceived(message.getData());
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}

	};

	private IClientCommunicatorCallback alertDialogResultCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			try {
				// The decoded AlertDialogResult object is passed to every alert dialog listener.
				AlertDialogResult message = (AlertDialogResult) Message.decode(data);
				for (AlertDialogListener listener : alertDialogListeners) {
					listener.onResultReceived(message);
				}
			} catch (MessageDecodeException e) {
				e.printStackTrace();
			}
		}
	};

	private IClientCommunicatorCallback messageCallback = new IClientCommunicatorCallback() {
		@Override
		public void received(String context, String data) {
			// The incoming context is stripped with ContextUtils.removeFormat before the lookup,
			// so the map key is compared with the bare context.
			context = ContextUtils.removeFormat(context);
			
			List<MessageListener> callbacks = messageCallbackMap.get(context);
			// With no list for the context, the message is printed and dropped; the raw data goes
			// to listeners undecoded.
			if (callbacks == null) {
				System.out.println("api.RobiosCommunication.No callback for context " + context);
				return;
			}

			for (MessageListener callback : callbacks) {
				callback.onMessageReceived(context, data);
			}
		}
	};

	@Override
	public RobiosNavigation navigation() {
		return navigation;
	}

	@Override
	public boolean isConnected() {
		// Reports the client's readiness, not whether an API key has been validated.
		return this.client.isReady();
	}

	@Override
	public boolean validateApiKey(String key) throws RobiosServerTimeoutException {
		this.apiKey = key;
		this.keyValid = false;
		this.keyChecked = false;
		this.serverHasAnswered = false;

		StringWithHeader message = new StringWithHeader();
		message.setData(key);
		message.setContext(CommunicationContext.Api.REQUEST_VALIDATION);

		// The response data is "token+valid+robotUid", with the robot uid optional; for example
		// "abc+true+R7" validates key abc and sets robot id R7.
		IClientCommunicatorCallback subscribeCallback = new IClientCommunicatorCallback() {
			@Override
			public void received(String context, String data) {
				try {
					// Set before decoding, so any answer, even a malformed one, prevents the
					// timeout exception.
					serverHasAnswered = true;

					StringWithHeader message = (StringWithHeader) Message.decode(data);
					// Pattern.quote is needed because a bare "+" is a regex quantifier; quoting
					// splits on the literal plus sign.
					String[] items = message.getData().split(Pattern.quote("+"));

					String token = items[0];

					// A robot uid in the answer is written into every client config and every
					// communicator, so getRobotId no longer returns null afterwards.
					if (items.length > 2) {
						String robotUid = items[2];

						for (ClientConfig config : client.getConfig().getClients()) {
							config.setDefaultRobotId(robotUid);
						}

						client.setRobotIdForAllCommunicators(robotUid);
					}

					// Only an answer for the current key ends the wait; answers for other tokens
					// still count as answered.
					if (token.equals(apiKey)) {
						// Boolean.parseBoolean gives true only for "true" in any letter case;
						// anything else, such as "yes", means invalid.
						keyValid = Boolean.parseBoolean(items[1]);
						keyChecked = true;
					}
				} catch (MessageDecodeException e) {
					e.printStackTrace();
				}
			}
		};

		// Has to subscribe to both local and default config since we do not
		// know the robot uid yet
		try {
			// The true flag selects one subscription variant; the second call, with false, is made
			// only for local access while no robot id is known.
			client.subscribe(CommunicationContext.Api.RESPONSE_VALIDATION, subscribeCallback, true);
			if (getRobotId() == null && isLocalAccess) {
				client.subscribe(CommunicationContext.Api.RESPONSE_VALIDATION, subscribeCallback, false);
			}
		} catch (CommunicatorException e1) {
			e1.printStackTrace();
			return false;
		}

		try {
			publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
			return false;
		}

		// Wait for a response for 5 seconds maximum

		long start = System.currentTimeMillis();
		// The timeout is counted in sleep steps: 250 sleeps of 20 ms reach 5000, whatever the wall
		// clock says. The exception message reports the real elapsed time.
		int timeoutCounter = 0;

		while (keyChecked == false) {

			try {
				Thread.sleep(20);
				timeoutCounter += 20;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (timeoutCounter >= 5000) {
				break;
			}
		}

		// Only a complete silence throws; an answer with a different token ends the loop by
		// timeout and returns false.
		if (serverHasAnswered == false) {
			throw new RobiosServerTimeoutException(
					"No answer from Robios API server after " + (System.currentTimeMillis() - start) + "ms");
		}
		return keyValid;
	}

	@Override
	public void close() throws Exception {
		// Stops the shared client; all subscriptions made through it stop with it.
		client.stop();
	}

	@Override
	public String getRobotId() {
		// Uses the id of the first configured client, so the result is null until a robot id is
		// known, which validateApiKey relies on.
		return client.getRobotId(client.getConfig().getClients()[0].getId());
	}
}
