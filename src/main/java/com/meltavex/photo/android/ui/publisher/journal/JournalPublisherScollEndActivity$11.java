/*
 * Drop handler for the drag-sort list that moves one journal item from position from to position
 * to in the activity's journalItems, then refreshes the adapter.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.publisher.journal.widget.drag.DragSortListView$DropListener;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollEndActivity$11 implements DragSortListView$DropListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$11(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drop(int from, int to) {
        // The item is read through the adapter before the list changes, because removal shifts the
        // later indexes.
        JournalItem item = this.activity.mJournalPublisherAdapter.getJournalItem(from);
        Methods.logWithCaller("drop -- from = " + from + ", to = " + to);
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.mJournalPublisherAdapter.getCount());
        // Removal happens only when from is a valid index, and the item is then inserted at to in
        // either case. Example: [A, B, C] with drop(0, 2) removes A, giving [B, C], then inserts
        // at 2, giving [B, C, A].
        if (this.activity.journalItems.size() > 0 && this.activity.journalItems.size() > from) {
            this.activity.journalItems.remove(from);
        }
        this.activity.journalItems.add(to, item);
        this.activity.mJournalPublisherAdapter.notifyDataSetChanged();
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.mJournalPublisherAdapter.getCount());
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.mJournalPublisherAdapter.getCount());
    }
}
