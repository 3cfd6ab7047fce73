/*
 * Callback told true or false whenever a Weibo check, authorization or bind decides whether sync
 * stays on.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

public interface PublishSynchToThirdHelper$ISetSynchToWeibo {
    void onWeiboSynced(Boolean synced);
}
