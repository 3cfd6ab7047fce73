/*
 * Receives the add-like broadcast, builds a LikeInfo for the current user from UserInfo, stamped
 * with the current time in milliseconds, and passes it to the adapter with the feed id from the
 * intent.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class HotPhotoListAdapter$2 extends BroadcastReceiver {
    private HotPhotoListAdapter adapter;

    HotPhotoListAdapter$2(HotPhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the id extra the value is -1, and addLike then changes no item unless one has
        // feedId -1.
        long id = intent.getLongExtra("value_newsfeed_id", -1);
        NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
        likeInfo.userId = UserInfo.getInstance().getUid();
        likeInfo.name = UserInfo.getInstance().getName();
        likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
        likeInfo.time = System.currentTimeMillis();
        adapter.addLike(id, likeInfo);

    }
}
