/*
 * Handles a pick in the tap menu shown for the user's own comment: position 0 copies the comment
 * text to the clipboard, position 1 sends a remove request for this feed and comment whose reply
 * goes to CommentDeleteResponse, and any other position is ignored.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.Methods;

class FeedTerminalNewFragment$CommentMenuClickListener implements AdapterView.OnItemClickListener {
    final FeedTerminalNewFragment$CommentItemClickListener itemClickListener;
    /**
     * Captured when the menu opened; its content is copied and its commentId is sent on delete.
     */
    final NewsfeedItem$CommentInfo commentInfo;

    FeedTerminalNewFragment$CommentMenuClickListener(final FeedTerminalNewFragment$CommentItemClickListener itemClickListener, final NewsfeedItem$CommentInfo commentInfo) {
        this.itemClickListener = itemClickListener;
        this.commentInfo = commentInfo;
    }
    
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        switch (position) {
            case 0: {
                Methods.copyToClipboard(commentInfo.content, itemClickListener.fragment.getActivity());
                break;
            }
            case 1: {
                // The list is not touched here; CommentDeleteRunnable removes the row once the
                // server confirms.
                ServiceProvider.removeComment(itemClickListener.fragment.feedId, commentInfo.commentId, new FeedTerminalNewFragment$CommentDeleteResponse(this));
                break;
            }
            default: {
                break;
            }
        }
    }
}
