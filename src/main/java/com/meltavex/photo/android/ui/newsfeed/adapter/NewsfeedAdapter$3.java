/*
 * Receiver that, on a remove-like broadcast, removes the current user's like from the feed item
 * named by the intent's feed id; the user id comes from the UserInfo singleton.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.UserInfo;

class NewsfeedAdapter$3 extends BroadcastReceiver
{
  private NewsfeedAdapter adapter;

  NewsfeedAdapter$3(NewsfeedAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    this.adapter.removeLike(intent.getLongExtra("value_newsfeed_id", -1L), UserInfo.getInstance().getUid());
  }
}
