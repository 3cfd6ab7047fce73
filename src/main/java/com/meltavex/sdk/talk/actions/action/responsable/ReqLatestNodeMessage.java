package com.meltavex.sdk.talk.actions.action.responsable;

import client.net.chat.Chat;

import com.meltavex.sdk.talk.ResponsableNodeMessage2;

/**
 * A request for a chat's newest messages, answered to its ObtainMessage2.
 */
public class ReqLatestNodeMessage extends ResponsableNodeMessage2 {

    /**
     * The handler gets the result whose uid is the request's.
     */
    public ReqLatestNodeMessage(Chat.ReqLatest request, ObtainMessage2 handler) {
        super(request, handler, false);
    }
}
