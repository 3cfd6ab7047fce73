package com.meltavex.sdk.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;

/**
 * Tells whether a fetch of a chat's newest messages is still waiting for its answer.
 */
public final class MessageProcessorImpl {

    private MessageProcessorImpl() {
    }

    /**
     * True while a fetch of the newest messages for this source and chat is pending; pending
     * history fetches do not count.
     */
    public static boolean isProcessing(MessageSource source, long sessionId) {
        for (Object action : ActionEvent2.pendingMessages) {
            if (action instanceof ObtainMessageImpl2) {
                ObtainMessageImpl2 fetch = (ObtainMessageImpl2) action;
                if (fetch.source == source && fetch.sessionId == sessionId) {
                    return true;
                }
            }
        }
        return false;
    }
}
