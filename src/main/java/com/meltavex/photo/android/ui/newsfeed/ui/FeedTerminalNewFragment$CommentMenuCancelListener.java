/*
 * Cancel handler for the tap menu on the user's own comment; onCancel is empty, so dismissing
 * sends nothing.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.DialogInterface;

class FeedTerminalNewFragment$CommentMenuCancelListener implements DialogInterface.OnCancelListener {
    FeedTerminalNewFragment$CommentMenuCancelListener(final FeedTerminalNewFragment$CommentItemClickListener itemClickListener) {
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
