/*
 * Base for the per-type handlers that EventHandler calls with each dispatched Message.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Message;

public abstract class AbstractEvent
{
	public abstract void handleMessage(Message msg);
}
