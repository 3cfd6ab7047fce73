/*
 * Tracks the soft keyboard for the fragment. State 101 sets keyboardVisible false: if
 * ActivityStopListener set pendingKeyboardRestore, the flag is cleared and nothing else happens;
 * otherwise the host publisher's input is reset to a plain comment on this feed. Any other state
 * sets keyboardVisible true.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.view.DetectKeyboardLayout;

class FeedTerminalNewFragment$KeyboardListener implements DetectKeyboardLayout.KeyboardChangeListener {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$KeyboardListener(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onKeyboardStateChanged(final int state) {
        if (state == 101) {
            fragment.keyboardVisible = false;
            if (fragment.pendingKeyboardRestore) {
                fragment.pendingKeyboardRestore = false;
            }
            else {
                ((CommentPublisherActivity)fragment.getActivity()).updateComment(fragment.feedId, fragment.ownerId, null, "", "", 0L, 0L, 0);
            }
        }
        else {
            fragment.keyboardVisible = true;
        }
    }
}
