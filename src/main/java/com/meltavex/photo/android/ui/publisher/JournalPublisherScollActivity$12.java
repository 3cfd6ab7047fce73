/*
 * Applies a drag-and-drop move to the activity's journal list: the dragged item is taken out at
 * its old index and reinserted at the new one, and then the adapter is told to redraw.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.ui.publisher.journal.widget.drag.DragSortListView$DropListener;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollActivity$12 implements DragSortListView$DropListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$12(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public final void drop(int from, int to) {
        // Read before removal so that index from still refers to the dragged row.
        JournalItem journalItem = this.activity.journalAdapter.getJournalItem(from);
        Methods.logWithCaller("drop -- from = " + from + ", to = " + to);
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.journalAdapter.getCount());
        if (this.activity.journalItems.size() > 0 && this.activity.journalItems.size() > from) {
            this.activity.journalItems.remove(from);
        }
        // The target index refers to the list after removal; moving from 1 to 3 in [A,B,C,D] gives
        // [A,C,D] and then [A,C,D,B].
        this.activity.journalItems.add(to, journalItem);
        this.activity.journalAdapter.notifyDataSetChanged();
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.journalAdapter.getCount());
        Methods.logWithCaller("drop -- mJournalPublisherAdapter.getCount() = " + this.activity.journalAdapter.getCount());
    }
}
