/*
 * Click listener whose onClick is empty; a view given it reacts to taps with nothing.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;

class FeedTerminalNewFragment$EmptyClickListener implements View.OnClickListener {
    FeedTerminalNewFragment$EmptyClickListener(final FeedTerminalNewFragment fragment) {
    }
    
    @Override
    public void onClick(final View view) {
    }
}
