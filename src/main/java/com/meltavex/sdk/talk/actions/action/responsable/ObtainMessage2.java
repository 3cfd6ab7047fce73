package com.meltavex.sdk.talk.actions.action.responsable;

import client.net.chat.Chat;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.ResponseActionHandler2;

import java.util.List;

/**
 * Waits for the newest messages of one chat: the result that names the chat the request asked
 * for.
 */
public abstract class ObtainMessage2 extends ResponseActionHandler2 {

    public ObtainMessage2() {
        // Only LatestResult messages reach this handler.
        super(Chat.LatestResult.class);
    }

    /**
     * The messages of the chat with uid newer than msgKey, the newest one stored here.
     */
    public static Chat.ReqLatest buildLatestRequest(long uid, long msgKey) {
        return Chat.ReqLatest.newBuilder().setUid(uid).setMsgkey(msgKey).build();
    }

    public abstract void onMessagesLoaded(List<Chat.Msg> msgs);

    @Override
    public boolean matches(GeneratedMessage message) {
        // Only the uid is compared; the request's msgKey plays no part in matching.
        return ((Chat.LatestResult) message).getUid() == ((Chat.ReqLatest) response).getUid();
    }

    @Override
    public void handleResponse(GeneratedMessage message) {
        // The list goes on as it is, and may be empty.
        onMessagesLoaded(((Chat.LatestResult) message).getMsgList());
    }
}
