/*
 * Callback told true or false whenever a QQ Zone check, login or bind decides whether sync stays
 * on.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

public interface PublishSynchToThirdHelper$ISetSynchToQQZone {
    void onQQZoneSynced(Boolean synced);
}
