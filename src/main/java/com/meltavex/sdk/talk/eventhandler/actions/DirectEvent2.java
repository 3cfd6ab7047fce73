/*
 * Handles messages sent without waiting for a reply: status 2 sends and then reports, 3 and 4 only
 * report the status, and others are ignored.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.sdk.talk.eventhandler.AbstractEvent;
import com.meltavex.sdk.talk.eventhandler.IMessage2;
import com.meltavex.sdk.talk.messagecenter.ConnectionManager;

public class DirectEvent2 extends AbstractEvent {

	@Override
	public final void handleEvent(Message message) {
		IMessage2 msg = (IMessage2) message.obj;
		switch (message.arg1) {
		
		case 2:
			ConnectionManager.send(msg);
			// falls through to report the status

		case 3:
		case 4:
			msg.setStatus(message.arg1);

			break;
		// Unknown statuses leave the message untouched.
		default:
		break;
		}

	}

}
