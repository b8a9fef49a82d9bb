/*
 * Turns extended movement calls into typed messages published through a RobiosCommunicationImpl.
 * Each move method builds a MoveByForce or MoveBySpeed, tags it with the matching Move context so
 * it is routed as a force or a speed request, publishes it and returns the communication object,
 * so chaining continues on the main Robios API. sendMessage instead forwards a raw context and
 * string and returns this extension.
 */
package io.tortaro.api.impl;

import ai.tortaro.messaging.types.MoveByForce;
import ai.tortaro.messaging.types.MoveBySpeed;

import io.tortaro.api.Robios;
import io.tortaro.api.RobiosExt;
import io.tortaro.api.communication.CommunicationContext;

public class RobiosExtCommunicationImpl extends RobiosExtImpl {
	RobiosCommunicationImpl communicationImpl;
	
	public RobiosExtCommunicationImpl(RobiosCommunicationImpl communicationImpl) {
		this.communicationImpl = communicationImpl;
	}
	
	@Override
	public Robios moveByForce(int leftWheelForce, int rightWheelForce) throws Exception {
		MoveByForce message = new MoveByForce(leftWheelForce, rightWheelForce);
		message.setContext(CommunicationContext.Move.BY_FORCE);
		communicationImpl.publish(message);
		
		return communicationImpl;
	}

	@Override
	public Robios moveByForce(int leftWheelForce, int rightWheelForce, long interval) throws Exception {
		// The interval goes inside the message, and the call returns right after publish without
		// waiting for it.
		MoveByForce message = new MoveByForce(leftWheelForce, rightWheelForce, interval);
		message.setContext(CommunicationContext.Move.BY_FORCE);
		communicationImpl.publish(message);
		
		return communicationImpl;
	}

	@Override
	public Robios moveBodyBySpeed(float leftWheelSpeed, float rightWheelSpeed) throws Exception {
		MoveBySpeed message = new MoveBySpeed(leftWheelSpeed, rightWheelSpeed);
		message.setContext(CommunicationContext.Move.BY_SPEED);
		communicationImpl.publish(message);
		
		return communicationImpl;
	}

	@Override
	public RobiosExt sendMessage(String context, String message) throws Exception {
		communicationImpl.publish(context, message);
		
		return this;
	}

}
