package com.meltavex.sdk.talk.db;

/**
 * The content of a chat message, one for each Chat.ContentType; OTHER for what the protocol
 * does not name.
 */
public enum MessageType {
    /**
     * Stored by name, so renaming a constant leaves stored rows unreadable.
     */
    C_TEXT, C_IMG, C_VOICE, C_EMJ, C_WEAK, OTHER
}
