/*
 * Handles a drag-list removal gesture by looking up the item at the removed index and asking the
 * journal adapter to remove that item object rather than the index.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.publisher.journal.widget.drag.DragSortListView$RemoveListener;

class JournalPublisherScollActivity$13 implements DragSortListView$RemoveListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$13(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public final void remove(int which) {
        this.activity.journalAdapter.removeItem(this.activity.journalAdapter.getJournalItem(which));
    }
}
