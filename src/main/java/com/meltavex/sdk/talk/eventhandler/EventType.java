/*
 * Maps each kind of event to one handler instance; the ordinal is used as Message.what and indexes
 * values() in EventHandler.
 */
package com.meltavex.sdk.talk.eventhandler;

import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;
import com.meltavex.sdk.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.eventhandler.actions.DirectEvent2;

public enum EventType {

	DIRECT(new DirectEvent2()), ACTION(new ActionEvent2()), DB(new DBEvent()), CONNECTION(new ConnectionEvent());
	
	/**
	 * Shared by every message of this type, so per-message state must not live in its fields.
	 */
	final AbstractEvent event;
	EventType(AbstractEvent event) {
		this.event = event;
	}
	
}
