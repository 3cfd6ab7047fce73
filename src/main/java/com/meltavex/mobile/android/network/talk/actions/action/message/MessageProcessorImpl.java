package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;

/**
 * Tells whether a fetch of a session's latest messages is still waiting for its reply.
 */
public final class MessageProcessorImpl {

    private MessageProcessorImpl() {
    }

    public static boolean isPending(MessageSource source, long sessionId) {
        // Scans every pending action. Only ObtainMessageImpl fetches count, and both source and
        // session id must match.
        for (Action action : ActionEvent.pendingActions) {
            if (action instanceof ObtainMessageImpl) {
                ObtainMessageImpl fetch = (ObtainMessageImpl) action;
                if (fetch.source == source && fetch.sessionId == sessionId) {
                    return true;
                }
            }
        }
        return false;
    }
}
