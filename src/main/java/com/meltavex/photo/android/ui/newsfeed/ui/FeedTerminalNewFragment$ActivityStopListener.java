/*
 * When the host comment activity stops while the soft keyboard is shown, sets the fragment's
 * pendingKeyboardRestore flag so KeyboardListener skips its next hide event instead of resetting
 * the comment input.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.activity.CommentPublisherActivity;

class FeedTerminalNewFragment$ActivityStopListener implements CommentPublisherActivity.OnActivityStopListener {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$ActivityStopListener(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onActivityStop() {
        if (fragment.keyboardVisible) {
            fragment.pendingKeyboardRestore = true;
        }
    }
}
