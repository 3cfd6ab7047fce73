package com.meltavex.mobile.android.network.talk.db;

/**
 * Whether a group is among the user's common groups.
 */
public enum CommonGroupFlag {
    /**
     * Model columns store enum names, so renaming a constant breaks reading older rows.
     */
    COMMON, UNCOMMON
}
