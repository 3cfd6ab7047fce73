/*
 * Bottom button of the publish-failure dialog, given an empty label, that abandons the publish.
 * When a request model exists it removes the queued request by id and calls resetAfterCancel;
 * otherwise it does nothing.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollEndActivity$13$1$4 implements View.OnClickListener {
    private JournalPublisherScollEndActivity$13$1 owner;

    JournalPublisherScollEndActivity$13$1$4(JournalPublisherScollEndActivity$13$1 a) {
        this.owner = a;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.owner.activity.journalRequestModel != null) {
            QueueManager.getInstance().removeRequest(this.owner.owner.activity.journalRequestModel.getRequestId());
            JournalPublisherScollEndActivity.resetAfterCancel(this.owner.owner.activity, null);
        }
    }
}
