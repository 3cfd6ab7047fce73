/*
 * Cancel handler for the long-press comment menu; onCancel is empty, so dismissing the menu
 * changes no state and sends no request.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.DialogInterface;

class FeedTerminalNewFragment$CommentLongMenuCancelListener implements DialogInterface.OnCancelListener {
    FeedTerminalNewFragment$CommentLongMenuCancelListener(final FeedTerminalNewFragment$CommentItemLongClickListener itemLongClickListener) {
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
