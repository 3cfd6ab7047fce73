/*
 * Receiver that, on an add-comment broadcast, reads the feed id and a serialized comment from the
 * intent and hands both to NewsfeedAdapter.addComment, which appends the comment to the matching
 * item.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;

class NewsfeedAdapter$2 extends BroadcastReceiver
{
  private NewsfeedAdapter adapter;

  NewsfeedAdapter$2(NewsfeedAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    long feedId = intent.getLongExtra("value_newsfeed_id", -1L);
    NewsfeedItem$CommentInfo comment = (NewsfeedItem$CommentInfo)intent.getSerializableExtra("value_comment_info");
    this.adapter.addComment(feedId, comment);
  }
}
