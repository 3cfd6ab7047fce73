/*
 * Hands an incoming XMPP node to each pending Action whose node class the node is an instance of.
 * It posts each action-node pair to the XML message handler thread. Unlike ActionDispatcher2 there
 * is no matches test, so class alone decides.
 */
package com.meltavex.sdk.talk;

import android.os.Message;
import android.util.Pair;

import com.meltavex.sdk.talk.eventhandler.XMLMessageEventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.LinkedList;

public final class XMLMessageActionDispatcher {
    public static void dispatchNode(XMPPNode node) {
        for (Action action : (LinkedList<Action>) XMLMessageActionEvent.pendingMessages) {
            if (!action.getNodeClass().isInstance(node)) continue;
            Message message = XMLMessageEventHandlerThread.obtainMessage();
            message.arg1 = 6;
            message.obj = new Pair(action, node);
            message.sendToTarget();
        }
    }
}
