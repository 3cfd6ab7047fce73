/*
 * Describes a fixed history request: the session id and source given to the constructor, a message
 * key of Long.MAX_VALUE as text, and isValid returning false, which meets the !isValid() test in
 * MessageUtils$2.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

class MessageUtils$1 implements IObtainHistory{

    private String sessionId;
    private MessageSource source;

    MessageUtils$1(String sessionId, MessageSource source) {
        this.sessionId = sessionId;
        this.source = source;
    }
    
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public MessageSource getSource() {
        return source;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getMsgkey() {
        return String.valueOf(Long.MAX_VALUE);
    }
}
