package com.meltavex.photo.android.ui.publisher.journal.widget;

/**
 * Holds the question the sync-to-third-party dialog asks its host: whether syncing is on.
 */
public class SynchToThirdDialog {

    public interface ISynchToThirdConfirm {
        /**
         * Returns true when the host has syncing turned on.
         */
        boolean isSyncEnabled();
    }
}
