/*
 * Remove handler for the drag-sort list that deletes the item at a given position through the
 * adapter.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.publisher.journal.widget.drag.DragSortListView$RemoveListener;

class JournalPublisherScollEndActivity$12 implements DragSortListView$RemoveListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$12(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void remove(int which) {
        // The position is turned into the item first, and the adapter then removes by item rather
        // than by index.
        JournalItem item = this.activity.mJournalPublisherAdapter.getJournalItem(which);
        this.activity.mJournalPublisherAdapter.removeItem(item);
    }
}
