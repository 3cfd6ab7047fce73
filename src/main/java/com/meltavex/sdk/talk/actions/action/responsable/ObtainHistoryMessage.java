package com.meltavex.sdk.talk.actions.action.responsable;

import client.net.chat.Chat;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.ResponseActionHandler2;

import java.util.List;

/**
 * Waits for the history of one chat: the result that names the chat the request asked for.
 */
public abstract class ObtainHistoryMessage extends ResponseActionHandler2 {

    public ObtainHistoryMessage() {
        // Only HistroyResult messages reach this handler.
        super(Chat.HistroyResult.class);
    }

    /**
     * The messages of the chat with uid, up to msgKey.
     */
    public static Chat.ReqHistory buildHistoryRequest(long uid, long msgKey) {
        return Chat.ReqHistory.newBuilder().setUid(uid).setMsgkey(msgKey).build();
    }

    public abstract void onMessagesLoaded(List<Chat.Msg> msgs);

    @Override
    public boolean matches(GeneratedMessage message) {
        // Only the uid is compared; the request's msgKey plays no part in matching.
        return ((Chat.HistroyResult) message).getUid() == ((Chat.ReqHistory) response).getUid();
    }

    @Override
    public void handleResponse(GeneratedMessage message) {
        // The list goes on as it is, and may be empty.
        onMessagesLoaded(((Chat.HistroyResult) message).getMsgList());
    }
}
