/*
 * Turns connection state codes into app-wide broadcast intents sent from the event thread.
 * postConnectionState queues the code, and handleEvent maps 3, 1 and 4 to failure, in-progress and
 * success actions.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.content.Intent;
import android.os.Message;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.eventhandler.AbstractEvent;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.EventType;

public class ConnectionEvent extends AbstractEvent {

	public static void postConnectionState(int state) {
		Message msg = EventHandlerThread.obtainMessage(EventType.CONNECTION);
		msg.arg1 = state;
		msg.sendToTarget();
		
	}
	@Override
	public final void handleEvent(Message message) {
		Intent broadcast = new Intent();
		String action = null;
		switch (message.arg1) {
		case 3: {
			action = "connection_failure";
			break;
		}
		case 1: {
			action = "connection_in_progress";
			
			break;
		}

		case 4: {
			action = "connection_success";
			
			break;
		}
		
		default:
			// Any other state sends no broadcast.
			return;
		}
		 broadcast.setAction(action);
		 // Uses the application context held by TalkManager, so it works without an activity.
		 TalkManager.INSTANCE.getApplication().sendBroadcast(broadcast);
		
	}

}
