package com.meltavex.mobile.android.network.talk.db;

/**
 * One-to-one chats and group (room) chats.
 */
public enum MessageSource {
    /**
     * Rows and raw queries match on the constant's name, so renaming one breaks lookups.
     */
    SINGLE, GROUP
}
