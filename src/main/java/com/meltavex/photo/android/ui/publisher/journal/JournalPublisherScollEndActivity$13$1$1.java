/*
 * Abandon choice of the publish-failure dialog. It closes the dialog and, when a request exists,
 * takes that request off the queue and resets the activity.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollEndActivity$13$1$1 implements View.OnClickListener {
    private JournalPublisherScollEndActivity$13$1 owner;

    JournalPublisherScollEndActivity$13$1$1(JournalPublisherScollEndActivity$13$1 a) {
        this.owner = a;
    }

    @Override
    public void onClick(View v) {
        this.owner.owner.activity.failureDialog.dismiss();
        // With no request model only the dismiss happens. The request id is the key QueueManager
        // removes by.
        if (this.owner.owner.activity.journalRequestModel != null) {
            QueueManager.getInstance().removeRequest(this.owner.owner.activity.journalRequestModel.getRequestId());
            JournalPublisherScollEndActivity.resetAfterCancel(this.owner.owner.activity, null);
        }
    }
}
