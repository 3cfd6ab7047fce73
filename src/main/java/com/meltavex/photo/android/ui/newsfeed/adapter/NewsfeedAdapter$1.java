/*
 * Receiver that, on a delete-comment broadcast, reads the feed id and comment id from the intent
 * and asks the owning NewsfeedAdapter to remove that comment.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedAdapter$1 extends BroadcastReceiver
{
  private NewsfeedAdapter adapter;

  NewsfeedAdapter$1(NewsfeedAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra reads as -1.
    long feedId = intent.getLongExtra("value_newsfeed_id", -1L);
    long commentId = intent.getLongExtra("value_comment_id", -1L);
    this.adapter.removeComment(feedId, commentId);
  }
}
