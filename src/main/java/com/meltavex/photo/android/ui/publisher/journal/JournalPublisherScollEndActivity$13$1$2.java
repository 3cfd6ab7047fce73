/*
 * Retry choice of the publish-failure dialog. It puts the same request model back on the queue,
 * closes the failure dialog and shows the progress dialog again, so onProgress in the status
 * listener has a visible dialog to update.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollEndActivity$13$1$2 implements View.OnClickListener {
    private JournalPublisherScollEndActivity$13$1 owner;

    JournalPublisherScollEndActivity$13$1$2(JournalPublisherScollEndActivity$13$1 a) {
        this.owner = a;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.owner.activity.journalRequestModel != null) {
            QueueManager.getInstance().addRequest(this.owner.owner.activity.journalRequestModel, false);
        }
        if (this.owner.owner.activity.failureDialog != null) {
            this.owner.owner.activity.failureDialog.dismiss();
        }
        if (this.owner.owner.activity.progressDialog != null) {
            this.owner.owner.activity.progressDialog.show();
        }
    }
}
