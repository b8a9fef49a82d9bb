/*
 * Holds the listener registries and fixed lookup lists shared by the concrete Robios
 * implementations. The add and remove methods only change plain ArrayLists and return this for
 * chaining; subclasses are the ones that deliver events to these lists. Message listeners are
 * grouped per context string in a map, and each context's list is created on its first
 * registration. delay blocks the caller with Thread.sleep, and the lookup methods build fixed-size
 * lists on each call.
 */
package io.tortaro.api.impl;

import io.tortaro.api.Robios;
import io.tortaro.api.RobiosCallback;
import io.tortaro.api.listeners.AlertDialogListener;
import io.tortaro.api.listeners.FaceDetectectionListener;
import io.tortaro.api.listeners.MessageListener;
import io.tortaro.api.listeners.NavigationListener;
import io.tortaro.api.listeners.ScriptListener;
import io.tortaro.api.listeners.TelemetryListener;
import io.tortaro.api.listeners.VoiceRecognitionListener;
import io.tortaro.api.models.constants.Expression;
import io.tortaro.api.models.constants.Head;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Methods shared between communication implementations
 */

public abstract class RobiosImpl implements Robios {

	@Deprecated
	protected List<RobiosCallback> callbacks = new ArrayList<RobiosCallback>();
	
	protected List<FaceDetectectionListener> faceDetectionListeners = new ArrayList<FaceDetectectionListener>();
	
	/**
	 * These lists are created in the constructor rather than inline, but like the inline ones they
	 * all start empty and non-null once construction finishes.
	 */
	protected List<NavigationListener> navigationListeners;
	
	protected List<ScriptListener> scriptListeners = new ArrayList<>();
	
	protected List<TelemetryListener> telemetryListeners;

	protected List<VoiceRecognitionListener> voiceRecognitionListeners;
	
	protected List<AlertDialogListener> alertDialogListeners;
	
	/**
	 * Maps a context string to its listeners; a context with no entry has no listeners.
	 */
	protected Map<String, List<MessageListener>> messageCallbackMap;
	
	/**
	 * Time when we last received telemetry
	 */
	protected long lastReceivedTelemetry;
	
	
	public RobiosImpl() {
		navigationListeners = new ArrayList<NavigationListener>();
		telemetryListeners = new ArrayList<TelemetryListener>();
		voiceRecognitionListeners = new ArrayList<VoiceRecognitionListener>();
		alertDialogListeners = new ArrayList<AlertDialogListener>();
		messageCallbackMap = new HashMap<String, List<MessageListener>>();
	}

	@Override
	@Deprecated
	public Robios addCallback(RobiosCallback callback) {
		this.callbacks.add(callback);
		return this;
	}

	@Override
	public Robios addFaceDetectionCallback(FaceDetectectionListener listener) {
		// ArrayList allows duplicates, so adding the same listener twice registers it twice.
		// remove drops only the first equal element and does nothing if none is present; this
		// holds for every add and remove pair here.
		faceDetectionListeners.add(listener);
		return this;
	}
	
	@Override
	public Robios removeFaceDetectionCallback(FaceDetectectionListener listener) {
		faceDetectionListeners.remove(listener);
		return this;
	}

	@Override
	public Robios addNavigationCallback(NavigationListener listener) {
		navigationListeners.add(listener);
		return this;
	}

	@Override
	public Robios removeNavigationCallback(NavigationListener listener) {
		navigationListeners.remove(listener);
		return this;
	}

	@Override
	public Robios addScriptCallback(ScriptListener listener) {
		this.scriptListeners.add(listener);
		return this;
	}

	@Override
	public Robios removeScriptCallback(ScriptListener listener) {
		this.scriptListeners.remove(listener);
		return this;
	}

	@Override
	public Robios addTelemetryCallback(TelemetryListener listener) {
		telemetryListeners.add(listener);
		return this;
	}

	@Override
	public Robios removeTelemetryCallback(TelemetryListener listener) {
		telemetryListeners.remove(listener);
		return this;
	}

	@Override
	public Robios addVoiceRecognitionCallback(VoiceRecognitionListener listener) {
		voiceRecognitionListeners.add(listener);
		return this;
	}
	
	@Override
	public Robios removeVoiceRecognitionCallback(VoiceRecognitionListener listener) {
		voiceRecognitionListeners.remove(listener);
		return this;
	}
	
	@Override
	public Robios addAlertDialogCallback(AlertDialogListener listener) {
		this.alertDialogListeners.add(listener);
		return this;
	}

	@Override
	public Robios removeAlertdialogCallback(AlertDialogListener listener) {
		this.alertDialogListeners.remove(listener);
		return this;
	}

	@Override
	public Robios addMessageCallback(String context, MessageListener listener) {
		// Lazy creation: the first listener for "chat" creates and stores a new list, and a second
		// one is appended to it. Lists emptied by removal stay in the map.
		List<MessageListener> callbacks = messageCallbackMap.get(context);
		if (callbacks == null) {
			callbacks = new ArrayList<MessageListener>();
			messageCallbackMap.put(context, callbacks);
		}
		callbacks.add(listener);
		
		return this;
	}

	@Override
	public Robios removeMessageCallback(String context, MessageListener listener) {
		List<MessageListener> callbacks = this.messageCallbackMap.get(context);
		// For a context that was never registered, the method returns unchanged instead of failing
		// on a null list.
		if (callbacks == null)
			return this;
		
		callbacks.remove(listener);
		return this;
	}
	
	@Override
	public List<String> getAllFaceExpressions() {
		// Arrays.asList returns a fixed-size list, so add or remove on the result throws
		// UnsupportedOperationException.
		return Arrays.asList(Expression.NORMAL, Expression.HAPPY, Expression.SAD, Expression.AFRAID, Expression.SCARED, Expression.ANGRY);
	}

	@Override
	public List<String> getAllBehaviorNames() {
		return Arrays.asList("autonomous", "entertainement");
	}

	@Override
	public List<String> getAllHeadAppIds() {
		return Arrays.asList(Head.AppID.CAMERA, Head.AppID.COMMAND, Head.AppID.FEEDBACK, Head.AppID.GAME_VOICE, Head.AppID.LOG_VIEWER, Head.AppID.MENU, Head.AppID.PRODUCT_READER, Head.AppID.SETTINGS);
	}

	@Override
	public List<String> getAllHeadCommands() {
		return Arrays.asList(Head.Command.SET_BACKGROUND_NEXT, Head.Command.SET_BACKGROUND_PREVIOUS, Head.Command.SET_MASK_NEXT, Head.Command.SET_MASK_PREVIOUS, Head.Command.SHOW_STATUS_BAR, Head.Command.SWIPE_FACE_LEFT, Head.Command.SWIPE_FACE_RIGHT );
	}

	@Override
	public Robios delay(long milliseconds) throws Exception {
		// An interrupt ends the sleep with InterruptedException, which propagates through the
		// declared Exception, and a negative value makes Thread.sleep throw
		// IllegalArgumentException.
		Thread.sleep(milliseconds);
		return this;
	}
}
