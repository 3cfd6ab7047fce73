/*
 * Receiver that, on a delete-feed broadcast, removes the feed item whose id is in the intent; a
 * missing extra reads as -1.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedAdapter$5 extends BroadcastReceiver
{
  private NewsfeedAdapter adapter;

  NewsfeedAdapter$5(NewsfeedAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    adapter.removeFeedById(intent.getLongExtra("value_newsfeed_id", -1L));
  }
}
