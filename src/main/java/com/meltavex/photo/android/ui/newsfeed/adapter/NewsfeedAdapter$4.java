/*
 * Receiver that, on an add-like broadcast, builds a like record for the current user and passes it
 * to NewsfeedAdapter.addLike for the feed id in the intent.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.UserInfo;

class NewsfeedAdapter$4 extends BroadcastReceiver
{
  private NewsfeedAdapter adapter;

  NewsfeedAdapter$4(NewsfeedAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    long feedId = intent.getLongExtra("value_newsfeed_id", -1L);
    NewsfeedItem$LikeInfo like = new NewsfeedItem$LikeInfo();
    // User id, name and avatar come from the UserInfo singleton, and the time is the local wall
    // clock in milliseconds when the broadcast arrives.
    like.userId = UserInfo.getInstance().getUid();
    like.name = UserInfo.getInstance().getName();
    like.headUrl = UserInfo.getInstance().getHeadUrl();
    like.time = System.currentTimeMillis();
    adapter.addLike(feedId, like);
  }
}
