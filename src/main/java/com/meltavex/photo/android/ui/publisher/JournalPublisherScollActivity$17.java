/*
 * Scrolls the list to the newly added text row, offset by header views, so newTextPosition 2 with
 * one header selects list row 3; it then caches the input method service on the activity and
 * redraws the adapter.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class JournalPublisherScollActivity$17 implements Runnable {
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$17(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.journalListView.setSelection(this.activity.newTextPosition + this.activity.journalListView.getHeaderViewsCount());
        this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity.journalAdapter.notifyDataSetChanged();
    }
}
