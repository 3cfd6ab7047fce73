/*
 * Receives a broadcast and removes the current user's like from the adapter's feed items whose
 * feedId equals the intent's newsfeed id.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.UserInfo;

class PershonHomepagePhotoListAdapter$1 extends BroadcastReceiver
{
    private PershonHomepagePhotoListAdapter adapter;

    PershonHomepagePhotoListAdapter$1(PershonHomepagePhotoListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A missing extra yields -1, which matches only a feed item whose feedId is -1.
        this.adapter.removeLike(intent.getLongExtra("value_newsfeed_id", -1L), UserInfo.getInstance().getUid());
    }
}
