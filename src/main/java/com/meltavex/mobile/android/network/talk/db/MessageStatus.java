package com.meltavex.mobile.android.network.talk.db;

/**
 * The send state of an outgoing message.
 */
public enum MessageStatus {
    /**
     * Stored by name in session rows, so renaming a constant makes reading older rows throw.
     */
    SEND_ING, SEND_SUCCESS, SEND_FAILED
}
