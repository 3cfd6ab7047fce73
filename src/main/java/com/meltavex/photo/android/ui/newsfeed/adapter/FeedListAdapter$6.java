/*
 * Receives delete-feed broadcasts and calls FeedListAdapter.removeItem, which drops the first
 * entry with a matching feed id and refreshes the list.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedListAdapter$6 extends BroadcastReceiver {
    private FeedListAdapter adapter;

    FeedListAdapter$6(FeedListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long newsfeedId = intent.getLongExtra("value_newsfeed_id", -1);
        adapter.removeItem(newsfeedId);
    }
}
