/*
 * Tracks which journal row sits at the top of the list while scrolling and, when scrolling stops,
 * marks just that row as selected. onScroll keeps lastInputPosition updated on the activity, and
 * onScrollStateChanged reads it in the idle state and then posts a refresh-and-sync task to the
 * activity's handler.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.AbsListView;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollActivity$10 implements AbsListView.OnScrollListener {
    final JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$10(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE; other states do nothing.
        switch (scrollState) {
            case 0:
                JournalPublisherScollActivity journalPublisherScollActivity;
                // The size check keeps lastInputPosition a valid index; when it is out of range no
                // row is selected, but the refresh task is still posted.
                if (activity.journalItems != null && activity.journalItems.size() > activity.lastInputPosition) {
                    int i = 0;
                    while (i < activity.journalItems.size()) {
                        journalPublisherScollActivity = activity;
                        ((JournalItem) journalPublisherScollActivity.journalItems.get(i)).selected = false;
                        // Every row is cleared first, so only the row at lastInputPosition ends up
                        // selected.
                        if (i == activity.lastInputPosition) {
                            journalPublisherScollActivity = activity;
                            ((JournalItem) journalPublisherScollActivity.journalItems.get(i)).selected = true;
                        }
                        if (activity.journalAdapter != null) {
                            activity.journalAdapter.notifyDataSetChanged();
                            Methods.logWithCaller("onScrollStateChanged  ======");
                        }
                        i++;
                    }
                }
                activity.mHandler.post(new JournalPublisherScollActivity$10$1(this));
            default:
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Methods.logWithCaller("onScroll  firstVisibleItem = " + firstVisibleItem);
        Methods.logWithCaller("onScroll  totalItemCount = " + totalItemCount);
        // Header views come before the data rows, so their count is subtracted: first visible 5
        // with 1 header gives data index 4, and first visible 0 with 1 header gives -1, which is
        // clamped to 0 below.
        activity.lastInputPosition = firstVisibleItem - activity.journalListView.getHeaderViewsCount();
        if (activity.lastInputPosition < 0) {
            activity.lastInputPosition = 0;
        }
        Methods.logWithCaller("onScroll  inputJournalPosition = " + activity.lastInputPosition);
    }
}
