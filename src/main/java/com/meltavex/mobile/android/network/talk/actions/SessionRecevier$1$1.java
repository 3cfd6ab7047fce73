/*
 * Handler for the latest-messages Iq sent when a session is first opened; it runs the superclass
 * message handling and then logs a source switch with the source and session id given at
 * construction.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.message.ObtainMessageImpl;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.util.List;

class SessionRecevier$1$1 extends ObtainMessageImpl {
    private MessageSource source2;
    private long sessionId2;

    SessionRecevier$1$1(SessionRecevier$1 o, 
                        long id, MessageSource source, boolean infinite, 
                        MessageSource source2, long sessionId) {
        // The third superclass argument is false whatever infinite holds.
        super(id, source, false);
        this.source2 = source2;
        this.sessionId2 = sessionId;
    }

    @Override
    public final void handleMessages(List historyList) {
        super.handleMessages(historyList);
        TalkManager.logSourceSwitch(source2, sessionId2);
    }
}
