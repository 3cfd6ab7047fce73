/*
 * Task for a successful network reply: it adds the parsed feed item to the activity, resets the
 * activity's publish state and shows the success toast, in that order.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.Toast;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.R;

class JournalPublisherScollActivity$22$1 implements Runnable {

    private JournalPublisherScollActivity$22 outer;

    private NewsfeedItem item;

    JournalPublisherScollActivity$22$1(JournalPublisherScollActivity$22 outer,
            NewsfeedItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        // This runs on the UI thread because the response handler posts it there through
        // runOnUiThread.
        JournalPublisherScollActivity.addNewsfeedItem(this.outer.activity, this.item);
        JournalPublisherScollActivity.resetPublishState(this.outer.activity);

        Toast.makeText(this.outer.activity, R.string.queue_message_status_success, Toast.LENGTH_SHORT).show();
    }

}
