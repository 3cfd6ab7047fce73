/*
 * On a remove-like broadcast, calls removeLike with the feed id (or -1 when absent) and the
 * signed-in user's uid, so only that user's like entries are dropped from the matching feed.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.UserInfo;

class FeedTerminalNewFragment$RemoveLikeReceiver extends BroadcastReceiver {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$RemoveLikeReceiver(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        fragment.removeLike(intent.getLongExtra("value_newsfeed_id", -1L), UserInfo.getInstance().getUid());
    }
}
