/*
 * Removes the deleted comment by id from the adapter on the UI thread and, when that leaves no
 * comments while the comment tab is active, adds the empty-comment footer. Unlike
 * CommentDeleteRunnable it does not reload the feed.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

class FeedTerminalNewFragment$CommentLongDeleteRunnable implements Runnable {
    private FeedTerminalNewFragment$CommentLongDeleteResponse response;

    FeedTerminalNewFragment$CommentLongDeleteRunnable(final FeedTerminalNewFragment$CommentLongDeleteResponse commentLongDeleteResponse) {
        this.response = commentLongDeleteResponse;
    }

    @Override
    public void run() {
        response.menuListener.itemLongClickListener.fragment.commentAdapter.removeCommentById(response.menuListener.commentInfo.commentId);
        // Example: removing the last comment on tab 1 brings the count to 0 and adds the footer.
        if (response.menuListener.itemLongClickListener.fragment.commentAdapter.getCount() <= 0 && response.menuListener.itemLongClickListener.fragment.tabIndex == 1) {
            response.menuListener.itemLongClickListener.fragment.listView.addFooterView(response.menuListener.itemLongClickListener.fragment.footerLoadingView);
        }
    }
}
