/*
 * Contract for handlers that act on the fields of one queued event message.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Message;

public abstract class AbstractEvent {
	public abstract void handleEvent(Message message);
}
