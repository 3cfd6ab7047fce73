/*
 * Callback told true or false whenever a Renren check, login or bind decides whether sync stays
 * on.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

public interface PublishSynchToThirdHelper$ISetSynchToRenren {
    void onRenrenSynced(Boolean synced);
}
