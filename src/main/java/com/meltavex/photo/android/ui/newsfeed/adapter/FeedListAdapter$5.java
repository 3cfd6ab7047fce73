/*
 * Receives add-like broadcasts, builds a like entry from the current user's uid, name and avatar,
 * and hands it to FeedListAdapter.addLike. That method puts the entry first in the matching item's
 * like list.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class FeedListAdapter$5 extends BroadcastReceiver {
    private FeedListAdapter adapter;

    FeedListAdapter$5(FeedListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long newsfeedId = intent.getLongExtra("value_newsfeed_id", -1);
        NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
        likeInfo.userId = UserInfo.getInstance().getUid();
        likeInfo.name = UserInfo.getInstance().getName();
        likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
        // Stamped with the local clock in epoch milliseconds.
        likeInfo.time = System.currentTimeMillis();
        adapter.addLike(newsfeedId, likeInfo);
    }
}
