/*
 * Sends navigation requests by publishing typed messages through a RobiosCommunicationImpl, each
 * tagged with a Navigation context that selects the action. Each method builds its message, sets
 * the context, publishes it and returns this for chaining. A CommunicatorException from publish is
 * caught and its stack trace is printed, and the method still returns this, so the return value
 * never shows whether the request went out.
 */
package io.tortaro.api.impl;

import ai.tortaro.communication.exceptions.CommunicatorException;
import ai.tortaro.messaging.types.Checkpoint;
import ai.tortaro.messaging.types.GoToCheckpoint;
import ai.tortaro.messaging.types.GoToPoint;
import ai.tortaro.messaging.types.NavigationPoint;
import ai.tortaro.messaging.types.StringWithHeader;
import ai.tortaro.messaging.types.Vector2;
import ai.tortaro.messaging.types.Vector3;

import io.tortaro.api.RobiosNavigation;
import io.tortaro.api.communication.CommunicationContext;

public class RobiosNavigationCommunicationImpl implements RobiosNavigation {
	private RobiosCommunicationImpl communicationImpl;
	
	public RobiosNavigationCommunicationImpl(RobiosCommunicationImpl communicationImpl) {
		this.communicationImpl = communicationImpl;
	}
	
	@Override
	public RobiosNavigation cancel() {
		// Cancel carries no payload of its own, as does resetOdometry: a default StringWithHeader
		// is sent, and only its context tells the requests apart.
		StringWithHeader message = new StringWithHeader();
		message.setContext(CommunicationContext.Navigation.CANCEL);
		try {
			communicationImpl.publish(message );
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public RobiosNavigation goTo(double x, double y, double z, int orientation) {
		Vector3 position = new Vector3(x, y, z);
		// The orientation is an int stored next to the 3D position in the NavigationPoint.
		NavigationPoint point = new NavigationPoint(position, orientation);
		GoToPoint message = new GoToPoint(point);
		message.setContext(CommunicationContext.Navigation.GOTO_POINT);
		try {
			communicationImpl.publish(message );
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public RobiosNavigation goTo(String checkpoint) {
		Checkpoint checkpointMsg = new Checkpoint(checkpoint);
		GoToCheckpoint message = new GoToCheckpoint(checkpointMsg);
		message.setContext(CommunicationContext.Navigation.GOTO_CHECKPOINT);
		try {
			communicationImpl.publish(message );
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public RobiosNavigation goToRelative(int direction, float distance) {
		// Direction and distance become the two components of a Vector2, direction first.
		Vector2 message = new Vector2(direction, distance);
		message.setContext(CommunicationContext.Navigation.GOTO_RELATIVE);
		try {
			communicationImpl.publish(message );
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	@Override
	public RobiosNavigation goToRelative(int direction) {
		// goToRelative(d) is the same as goToRelative(d, 0): the given direction with a distance
		// of zero.
		return goToRelative(direction, 0);
	}

	@Override
	public RobiosNavigation resetOdometry() {
		StringWithHeader message = new StringWithHeader();
		message.setContext(CommunicationContext.Navigation.RESET_ODOMETRY);
		try {
			communicationImpl.publish(message );
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public RobiosNavigation setCheckpoint(String world, String checkpoint, String description, double pointX,
			double pointY, double pointZ, int pointOrientation) {
		Vector3 position = new Vector3(pointX, pointY, pointZ);
		// The point is built the same way as in goTo(x, y, z, orientation), so a stored checkpoint
		// and a direct goTo use the same point format.
		NavigationPoint point = new NavigationPoint(position, pointOrientation);
		// The fourth argument is fixed to "checkpoint" for every checkpoint set through this
		// method.
		Checkpoint message = new Checkpoint(checkpoint, description, world, "checkpoint", "", point);
		message.setContext(CommunicationContext.Navigation.SET_CHECKPOINT);
		try {
			communicationImpl.publish(message);
		} catch (CommunicatorException e) {
			e.printStackTrace();
		}
		return this;
	}

}
