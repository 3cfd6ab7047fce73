/*
 * Handles the add-like broadcast by building a like entry for the signed-in user, stamped with the
 * current time in milliseconds, and handing it with the broadcast feed id to the fragment's
 * addLike, which updates the matching item and the like label.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class FeedTerminalNewFragment$AddLikeReceiver extends BroadcastReceiver {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$AddLikeReceiver(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast without the extra yields -1, and addLike then changes nothing unless an item
        // carries that id.
        final long longExtra = intent.getLongExtra("value_newsfeed_id", -1L);
        final NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
        likeInfo.userId = UserInfo.getInstance().getUid();
        likeInfo.name = UserInfo.getInstance().getName();
        likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
        likeInfo.time = System.currentTimeMillis();
        fragment.addLike(longExtra, likeInfo);
    }
}
