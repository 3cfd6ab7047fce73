package com.meltavex.mobile.android.network.talk.db;

/**
 * Whether a message was sent or received.
 */
public enum MessageDirection {
    /**
     * Stored by name in session rows, so renaming a constant makes reading older rows throw.
     */
    SEND_TO_SERVER, RECV_FROM_SERVER
}
