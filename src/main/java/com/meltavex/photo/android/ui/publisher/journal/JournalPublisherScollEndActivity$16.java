/*
 * Runnable that hands a captured list of journal items to the activity's publishItems, so the
 * publish step can be posted and run later.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import java.util.List;

class JournalPublisherScollEndActivity$16 implements Runnable {
    private JournalPublisherScollEndActivity activity;
    private List items;

    JournalPublisherScollEndActivity$16(JournalPublisherScollEndActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void run() {
        JournalPublisherScollEndActivity.publishItems(this.activity, this.items);
    }
}
