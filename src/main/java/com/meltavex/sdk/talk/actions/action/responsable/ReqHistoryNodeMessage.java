package com.meltavex.sdk.talk.actions.action.responsable;

import client.net.chat.Chat;

import com.meltavex.sdk.talk.ResponsableNodeMessage2;

/**
 * A history request, answered to its ObtainHistoryMessage.
 */
public class ReqHistoryNodeMessage extends ResponsableNodeMessage2 {

    /**
     * The handler gets the result whose uid is the request's.
     */
    public ReqHistoryNodeMessage(Chat.ReqHistory request, ObtainHistoryMessage handler) {
        super(request, handler, false);
    }
}
