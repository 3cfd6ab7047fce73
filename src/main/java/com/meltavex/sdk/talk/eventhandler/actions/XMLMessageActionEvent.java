/*
 * Executes received XML actions on the XML-message thread: for status 6, obj is a Pair of an
 * Action and the XMPPNode it should handle.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.eventhandler.AbstractEvent;
import com.meltavex.sdk.talk.eventhandler.XMLMessageEventHandlerThread;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.LinkedList;

public class XMLMessageActionEvent extends AbstractEvent {

	public static final LinkedList pendingMessages = new LinkedList();

	@Override
	public final void handleEvent(Message message) {
		Handler mHandler = XMLMessageEventHandlerThread.INSTANCE.mHandler;
		// Any arg1 other than 6 is ignored.
		switch (message.arg1) {
		
			
		case 6: {
			// TALK_LOGIC:handle action
			Pair pair = (Pair) message.obj;
			
			Action action = (Action) pair.first;
			action.dispatch((XMPPNode) pair.second);

			break;
		}

		}
	}

}
