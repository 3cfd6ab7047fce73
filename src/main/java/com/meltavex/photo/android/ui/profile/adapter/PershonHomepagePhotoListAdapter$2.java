/*
 * Receives a broadcast and records a like by the current user on every adapter feed item whose
 * feedId equals the intent's newsfeed id.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class PershonHomepagePhotoListAdapter$2 extends BroadcastReceiver
{
    private PershonHomepagePhotoListAdapter adapter;

    PershonHomepagePhotoListAdapter$2(PershonHomepagePhotoListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Falls back to -1 when the intent carries no newsfeed id.
        long newsfeedId = intent.getLongExtra("value_newsfeed_id", -1L);
        NewsfeedItem$LikeInfo likeInfo = new NewsfeedItem$LikeInfo();
        likeInfo.userId = UserInfo.getInstance().getUid();
        likeInfo.name = UserInfo.getInstance().getName();
        likeInfo.headUrl = UserInfo.getInstance().getHeadUrl();
        // The like is stamped with wall-clock milliseconds at receipt; the intent supplies only
        // the id.
        likeInfo.time = System.currentTimeMillis();
        this.adapter.addLike(newsfeedId, likeInfo);
    }
}
