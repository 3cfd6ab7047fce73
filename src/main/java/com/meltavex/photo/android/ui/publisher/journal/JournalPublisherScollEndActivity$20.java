/*
 * Runnable that strips items of type 3 with empty content from journalItems, refreshes the adapter
 * and hides the keyboard.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.text.TextUtils;

import com.meltavex.photo.android.ui.newsfeed.data.JournalItem;

class JournalPublisherScollEndActivity$20 implements Runnable {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$20(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.activity.journalItems.size(); i++) {
            JournalItem item = (JournalItem) this.activity.journalItems.get(i);
            // Example: [empty, empty, text] removes index 0, steps back, removes the new index 0,
            // and keeps the text item.
            if (item.itemType == 3 && TextUtils.isEmpty(item.mContent)) {
                this.activity.journalItems.remove(i);
                // stay on the same index, the next item has moved into it
                i--;
            }
        }
        this.activity.mJournalPublisherAdapter.notifyDataSetChanged();
        this.activity.hideSoftInput();
    }
}
