/*
 * Item handler for the copy-only menu shown on long press of a comment the user may not delete:
 * position 0 copies the comment's text to the clipboard through the fragment's activity, and any
 * other position does nothing.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.Methods;

class FeedTerminalNewFragment$CommentCopyClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Kept only to reach the fragment, and through it the activity, when copying.
	 */
	private FeedTerminalNewFragment$CommentItemLongClickListener itemLongClickListener;
	/**
	 * The comment captured when the menu was built; its content is what gets copied.
	 */
	private NewsfeedItem$CommentInfo commentInfo;

	FeedTerminalNewFragment$CommentCopyClickListener(
			final FeedTerminalNewFragment$CommentItemLongClickListener itemLongClickListener, final NewsfeedItem$CommentInfo commentInfo) {
        this.itemLongClickListener = itemLongClickListener;
        this.commentInfo = commentInfo;
    }
	
	@Override
	public void onItemClick(final AdapterView viewGroup, final View view, final int position, final long id) {
        switch (position) {
            case 0: {
                Methods.copyToClipboard(commentInfo.content, itemLongClickListener.fragment.getActivity());
                break;
            }
            default: {
                break;
            }
        }
    }
}
