/*
 * Tracks request messages that expect a reply. Sending registers the message and arms a timeout; a
 * timeout or failure either retries or gives up; a received response clears the tracking and
 * dispatches the payload to the matching Action2. pendingMessages holds response handlers still
 * awaiting replies, and activeMessages holds the outgoing messages themselves. Within this class
 * both lists are changed only from handleEvent, on the event thread.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.Action2;
import com.meltavex.sdk.talk.ResponsableNodeMessage2;
import com.meltavex.sdk.talk.eventhandler.AbstractEvent;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.messagecenter.Connection;
import com.meltavex.sdk.talk.messagecenter.ConnectionManager;
import com.meltavex.sdk.talk.messagecenter.Utils;
import com.meltavex.sdk.talk.utils.T;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class ActionEvent2 extends AbstractEvent {

	public static final LinkedList pendingMessages = new LinkedList();

	private static final ArrayList activeMessages = new ArrayList();

	private static long getRetryDelay() {
		// Delay for timeouts and delayed retries: 30 000 ms on Wi-Fi, otherwise 60 000 ms.
		return Utils.isWifiOn() ? TimeUnit.SECONDS.toMillis(30) : TimeUnit.SECONDS.toMillis(60);
	}

	@Override
	public final void handleEvent(Message message) {
		Handler mHandler = EventHandlerThread.INSTANCE.mHandler;
		// arg1 selects the step; obj is a ResponsableNodeMessage2, except for 6, where it is a
		// Pair of action and payload.
		switch (message.arg1) {
		case 2: { // sending
			ResponsableNodeMessage2 msg = (ResponsableNodeMessage2) message.obj;
			// Registered before sending so a reply handled later on this thread can be matched.
			activeMessages.add(msg);
			pendingMessages.add(msg.getResponseHandler());
			
			T.verbose("ACTION:SENDING add actions(%d)", msg.getResponseHandler().hashCode());
			msg.setStatus(message.arg1);
			ConnectionManager.send(msg); //send packet
			// send timeout msg
			Message timeoutMessage = EventHandlerThread.obtainMessage(EventType.ACTION);
			// The timeout shares what and obj with the message, so removeMessages(ACTION ordinal,
			// msg) can cancel it.
			timeoutMessage.arg1 = 5;
			timeoutMessage.obj = msg;
			EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(timeoutMessage, getRetryDelay());

			break;
		}

		case 5: // timed out
		case 3: { // failed
			ResponsableNodeMessage2 msg2 = (ResponsableNodeMessage2) message.obj;
			// Clears any other queued timeout for this message, so retries do not stack timeouts.
			mHandler.removeMessages(EventType.ACTION.ordinal(), msg2);
			long sinceAdd = System.currentTimeMillis() - msg2.getAddQueueTime();
			// Retries only within four minutes of queueing and when needRetry is set; a failure 3
			// minutes after queueing retries, one after 5 minutes gives up.
			if (sinceAdd < TimeUnit.MINUTES.toMillis(4) && msg2.needRetry()) {
				if (message.arg1 == 5) {
					T.verbose("ACTION:TIMEOUT retry actions(%d)", msg2.getResponseHandler().hashCode());
				} else {
					T.verbose("ACTION:FAILED  retry actions(%d)", msg2.getResponseHandler().hashCode());
				}

				msg2.retry();
				// A timeout resends immediately; a failure resends after getRetryDelay().
				if (message.arg1 == 5) {
					// Resending re-enters case 2, which adds the message to both lists again and
					// arms a new timeout.
					msg2.send();
				} else {
					msg2.sendDelayed((int) getRetryDelay());
				}

			} else {
				// Giving up takes the message out of the send queue so it is not sent later.
				Connection.removeMessage(msg2);
				// Reports the final timeout or failure status before tracking is dropped.
				msg2.setStatus(message.arg1);
				
				if (message.arg1 == 5) {
					T.verbose("ACTION:TIMEOUT remove actions(%d)", msg2.getResponseHandler().hashCode());
				} else {
					T.verbose("ACTION:FAILED  remove actions(%d)", msg2.getResponseHandler().hashCode());
				}
				pendingMessages.remove(msg2.getResponseHandler());
				activeMessages.remove(msg2);

			}
			break;
		}
			
		case 4: {
			// Status 4 is only forwarded to the message; nothing is tracked or cancelled.
			ResponsableNodeMessage2 nodeMessage = (ResponsableNodeMessage2) message.obj;
			nodeMessage.setStatus(message.arg1);

			break;
		}
		
		case 6: { // response received
			// TALK_LOGIC:handle action
			Pair pair = (Pair) message.obj;
			
			Action2 action = (Action2) pair.first;
			// Cancels any ACTION message whose obj is the action itself.
			mHandler.removeMessages(EventType.ACTION.ordinal(), action);
			
			// Only response-handler actions are taken out of pendingMessages.
			if (action.isResponseHandler()) {
				T.verbose("ACTION:RECV_NODE remove actions(%d)", action.hashCode());
				pendingMessages.remove(action);
			}
			
			//remove message from active message and timeout
			for (Iterator iterator = activeMessages.iterator(); iterator.hasNext();) {
				ResponsableNodeMessage2 msg = (ResponsableNodeMessage2) iterator.next();
				if (msg.getResponseHandler() == action) {
					msg.setStatus(message.arg1);
					mHandler.removeMessages(EventType.ACTION.ordinal(), msg);
					iterator.remove();
				}
				
			}
			
			Action2.needTransaction();

			// Dispatch comes after the bookkeeping, so no timeout for this request is left queued
			// while the payload is handled.
			action.dispatch((GeneratedMessage) pair.second);

			break;
		}
		

		}
	}

}
