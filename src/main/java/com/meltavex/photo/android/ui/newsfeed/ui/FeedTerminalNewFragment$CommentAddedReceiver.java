/*
 * Appends a newly posted comment to the list when a broadcast for this feed arrives, makes the
 * list visible, takes off both footers, and 300 ms later scrolls the list to its end.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import android.view.View;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;

class FeedTerminalNewFragment$CommentAddedReceiver extends BroadcastReceiver {
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$CommentAddedReceiver(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts for another feed, or without an id (read as -1), are ignored, so one fragment
        // never shows another feed's comment.
        if (intent.getLongExtra("value_newsfeed_id", -1L) != fragment.feedId) {
            return;
        }
        final NewsfeedItem$CommentInfo commentInfo = (NewsfeedItem$CommentInfo)intent.getSerializableExtra("value_comment_info");
        fragment.commentAdapter.addComment(commentInfo);
        fragment.pullToRefreshListView.setVisibility(View.VISIBLE);
        // Both footers come off because the list now holds at least one comment.
        fragment.listView.removeFooterView(fragment.footerLoadingView);
        fragment.listView.removeFooterView(fragment.footerEmptyView);
        // The Handler is created on the receiver's thread; the scroll runs 300 ms later, after the
        // adapter change above.
        new Handler().postDelayed(new FeedTerminalNewFragment$ScrollToBottomRunnable(this), 300L);
    }
}
