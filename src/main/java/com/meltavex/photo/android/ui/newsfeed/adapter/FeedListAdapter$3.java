/*
 * Receives add-comment broadcasts and passes the feed id and serialized comment to
 * FeedListAdapter.addComment. That method appends the comment to the matching item and raises its
 * count.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;

class FeedListAdapter$3 extends BroadcastReceiver {
    private FeedListAdapter adapter;

    FeedListAdapter$3(FeedListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an id yields -1.
        long newsfeedId = intent.getLongExtra("value_newsfeed_id", -1);
        NewsfeedItem$CommentInfo commentInfo = (NewsfeedItem$CommentInfo) intent.getSerializableExtra("value_comment_info");
        adapter.addComment(newsfeedId, commentInfo);
    }
}
