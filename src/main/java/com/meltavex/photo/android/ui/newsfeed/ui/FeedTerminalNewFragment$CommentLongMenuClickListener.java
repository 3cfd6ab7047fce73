/*
 * Handles a pick in the two-entry long-press menu for a comment the user may delete: position 0
 * copies the comment text to the clipboard, position 1 asks the server to remove it with
 * CommentLongDeleteResponse handling the reply, and other positions are ignored.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.Methods;

class FeedTerminalNewFragment$CommentLongMenuClickListener implements AdapterView.OnItemClickListener {
    final FeedTerminalNewFragment$CommentItemLongClickListener itemLongClickListener;
    /**
     * The comment fixed when the menu was built; the delete uses its id rather than a lookup by
     * row.
     */
    final NewsfeedItem$CommentInfo commentInfo;

    FeedTerminalNewFragment$CommentLongMenuClickListener(final FeedTerminalNewFragment$CommentItemLongClickListener itemLongClickListener, final NewsfeedItem$CommentInfo commentInfo) {
        this.itemLongClickListener = itemLongClickListener;
        this.commentInfo = commentInfo;
    }
    
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        switch (position) {
            case 0: {
                Methods.copyToClipboard(commentInfo.content, itemLongClickListener.fragment.getActivity());
                break;
            }
            case 1: {
                // Only the request is sent here; the row is removed later, and only if the server
                // reports success.
                ServiceProvider.removeComment(itemLongClickListener.fragment.feedId, commentInfo.commentId, new FeedTerminalNewFragment$CommentLongDeleteResponse(this));
                break;
            }
            default: {
                break;
            }
        }
    }
}
