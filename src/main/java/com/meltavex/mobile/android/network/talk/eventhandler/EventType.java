/*
 * Binds each event category to one AbstractEvent; EventHandler finds types by ordinal, so msg.what
 * follows declaration order, DIRECT 0 to CONNECTION 3.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DirectEvent;

public enum EventType
{
	DIRECT(new DirectEvent()),
	ACTION(new ActionEvent()),
	DB(new DBEvent()),
	CONNECTION(new ConnectionEvent());

	/**
	 * One instance, shared by all messages of that type.
	 */
	final AbstractEvent handler;

	private EventType(AbstractEvent handler)
	{
		this.handler = handler;
	}
}
