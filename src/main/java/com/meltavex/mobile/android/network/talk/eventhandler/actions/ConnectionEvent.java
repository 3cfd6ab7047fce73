/*
 * Turns connection state codes into app-wide broadcasts: sendState posts the code to the event
 * thread as arg1, and handleMessage maps 1, 3 and 4 to in-progress, failure and success intent
 * actions.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.content.Intent;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;

public class ConnectionEvent extends AbstractEvent {

    public static void sendState(int state) {
        Message msg = EventHandlerThread.obtainMessage(EventType.CONNECTION);
        msg.arg1 = state;
        // sendToTarget queues the message on its target handler, so the broadcast happens later on
        // that thread, not in the caller.
        msg.sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        final String action;
        switch (msg.arg1) {
        case 1:
            action = "connection_in_progress";
            break;
        case 3:
            action = "connection_failure";
            break;
        case 4:
            action = "connection_success";
            break;
        // Any other code, such as 2, sends no broadcast.
        default:
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(action);
        TalkManager.INSTANCE.getApplication().sendBroadcast(intent);
    }
}
