/*
 * Sends parsed XMPP nodes to the actions waiting for them. For each node it walks
 * ActionEvent.pendingActions, and every action that matches gets its own ACTION message on the
 * event handler thread, carrying an (action, node) Pair. A node that matches several actions
 * yields one message per action. Nothing is removed from pendingActions here.
 */
package com.meltavex.mobile.android.network.talk;

import android.os.Message;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.List;

public final class ActionDispatcher {

    /**
     * Any Throwable from checkActionType counts as no match, so one failing action cannot stop the
     * others from being checked.
     */
    private static boolean matches(Action action, XMPPNode node) {
        // 如果消息的class匹配action 设置的节点类型，并且自定义的检查通过.
        try {
            return action.getNodeClass().isInstance(node)
                    && action.checkActionType(node);

        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 将节点分发到各个action中处理
     */
    public static void dispatchNodes(List xmlNodes) {

        // The unchecked cast means a list element that is not an XMPPNode throws
        // ClassCastException while iterating.
        for (XMPPNode node : (List<XMPPNode>) xmlNodes) {
            for (Action action : ActionEvent.pendingActions) {
                if (matches(action, node)) {
                    Message msg = EventHandlerThread.obtainMessage(EventType.ACTION);
                    msg.arg1 = 6;
                    msg.obj = new Pair(action, node);
                    msg.sendToTarget();
                }
            }
        }
    }
}
