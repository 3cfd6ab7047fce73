/*
 * On a delete-feed broadcast, passes the feed id (or -1 when absent) to the fragment's removeItem,
 * which drops the matching entry from items and refreshes the like state.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedTerminalNewFragment$DeleteFeedReceiver extends BroadcastReceiver {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$DeleteFeedReceiver(final FeedTerminalNewFragment feedsDetailFragment) {
        this.fragment = feedsDetailFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        fragment.removeItem(intent.getLongExtra("value_newsfeed_id", -1L));
    }
}
