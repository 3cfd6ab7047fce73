/*
 * Receives the add-like broadcast and gives the adapter a new LikeInfo for the current user,
 * stamped with the current time in milliseconds, for the feed whose id the intent carries.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class PhotoWallListAdapter$3 extends BroadcastReceiver {
    private PhotoWallListAdapter adapter;

    PhotoWallListAdapter$3(PhotoWallListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The -1 default marks a missing extra; addLike then changes only items whose feedId is
        // -1.
        long id = intent.getLongExtra("value_newsfeed_id", -1);
        NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
        likeInfo.userId = UserInfo.getInstance().getUid();
        likeInfo.name = UserInfo.getInstance().getName();
        likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
        likeInfo.time = System.currentTimeMillis();
        adapter.addLike(id, likeInfo);

    }
}
