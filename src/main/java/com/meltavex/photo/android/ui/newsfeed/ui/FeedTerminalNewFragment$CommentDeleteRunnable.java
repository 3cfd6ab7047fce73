/*
 * Applies a confirmed comment delete on the UI thread: drops the comment from the adapter by id,
 * reloads the feed detail, and adds the empty-comment footer when no comments remain while the
 * comment tab is active.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

class FeedTerminalNewFragment$CommentDeleteRunnable implements Runnable {
    private FeedTerminalNewFragment$CommentDeleteResponse response;

    FeedTerminalNewFragment$CommentDeleteRunnable(final FeedTerminalNewFragment$CommentDeleteResponse commentDeleteResponse) {
        this.response = commentDeleteResponse;
    }

    @Override
    public void run() {
        response.menuClickListener.itemClickListener.fragment.commentAdapter.removeCommentById(response.menuClickListener.commentInfo.commentId);
        // loadComments re-requests the feed detail, and DetailRunnable then requests the comment
        // list again.
        response.menuClickListener.itemClickListener.fragment.loadComments();
        // Example: deleting the only comment on tab 1 leaves a count of 0, so the footer is added;
        // on tab 2 it is not.
        if (response.menuClickListener.itemClickListener.fragment.commentAdapter.getCount() <= 0 && response.menuClickListener.itemClickListener.fragment.tabIndex == 1) {
            response.menuClickListener.itemClickListener.fragment.listView.addFooterView(response.menuClickListener.itemClickListener.fragment.footerLoadingView);
        }
    }
}
