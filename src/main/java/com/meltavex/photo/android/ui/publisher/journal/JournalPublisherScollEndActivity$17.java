/*
 * Click handler that stops a publish in progress. It records a statistics event, removes the
 * queued journal request by id when one exists, and dismisses the progress dialog.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class JournalPublisherScollEndActivity$17 implements View.OnClickListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$17(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengStatistics.onEvent(this.activity.mActivity, "JE-1004");
        // With no request model, only the progress dialog is closed.
        if (this.activity.journalRequestModel != null) {
            QueueManager.getInstance().removeRequest(this.activity.journalRequestModel.getRequestId());
        }
        this.activity.progressDialog.dismiss();
    }
}
