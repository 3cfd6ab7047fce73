/*
 * Routes an incoming protobuf message to each pending Action2 that accepts it. For each one it
 * posts an ACTION message holding the action and the message to the event handler thread. One
 * message can reach several actions or none.
 */
package com.meltavex.sdk.talk;

import android.os.Message;
import android.util.Pair;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.EventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;

import java.util.LinkedList;

public final class ActionDispatcher2 {
    /**
     * Accepts a message only when it is an instance of the action's class and matches returns
     * true. Any throwable counts as no match, so one faulty action does not stop the loop over the
     * others.
     */
    private static boolean matches(Action2 action2, GeneratedMessage generatedMessage) {
        try {
            if (!action2.getNodeClass().isInstance(generatedMessage) || !action2.matches(generatedMessage)) {
                return false;
            }
            return true;
        }
        catch (Throwable e) {
            return false;
        }
    }

    public static void dispatchMessage(GeneratedMessage generatedMessage) {
        for (Action2 action2 : (LinkedList<Action2>) ActionEvent2.pendingMessages) {
            if (!ActionDispatcher2.matches(action2, generatedMessage)) continue;
            Message message = EventHandlerThread.obtainMessage(EventType.ACTION);
            message.arg1 = 6;
            message.obj = new Pair(action2, generatedMessage);
            message.sendToTarget();
        }
    }
}
