/*
 * Handler bound to the positive button of the feed delete confirmation; its onConfirm is empty, so
 * that button sends no request.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.view.RenrenConceptDialog$BinderOnClickListener;

class FeedTerminalNewFragment$CancelBinder implements RenrenConceptDialog$BinderOnClickListener {
    FeedTerminalNewFragment$CancelBinder(final FeedTerminalNewFragment fragment) {
    }
    
    @Override
    public final void onConfirm() {
    }
}
