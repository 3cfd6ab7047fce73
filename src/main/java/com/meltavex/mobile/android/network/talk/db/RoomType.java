package com.meltavex.mobile.android.network.talk.db;

/**
 * The kind of a group chat room.
 */
public enum RoomType {
    /**
     * Model columns store enum names, so renaming a constant breaks reading older rows.
     */
    DISCUESSION_GROUP, FRESH_MAN_GROUP
}
