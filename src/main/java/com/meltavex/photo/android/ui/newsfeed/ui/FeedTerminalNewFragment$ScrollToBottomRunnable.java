/*
 * Scrolls the comment list to its end by selecting the position equal to the comment count;
 * CommentAddedReceiver posts it 300 ms after adding a comment.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.widget.ListView;

class FeedTerminalNewFragment$ScrollToBottomRunnable implements Runnable {

	private FeedTerminalNewFragment$CommentAddedReceiver receiver;

	FeedTerminalNewFragment$ScrollToBottomRunnable(final FeedTerminalNewFragment$CommentAddedReceiver commentAddedReceiver) {
        this.receiver = commentAddedReceiver;
    }
	
	@Override
	public void run() {
        // With the header at list position 0, comment n sits at position n, so selecting the count
        // lands on the last comment.
        receiver.fragment.pullToRefreshListView.getRefreshableView().setSelection(receiver.fragment.commentAdapter.getCount());
    }
}
