package com.meltavex.mobile.android.network.talk.db;

/**
 * A person, or a public account.
 */
public enum ContactType {
    /**
     * Model columns store enum names, so renaming a constant breaks reading older rows.
     */
    COMMON_CONTACT, PUBLIC_ACCOUNT
}
