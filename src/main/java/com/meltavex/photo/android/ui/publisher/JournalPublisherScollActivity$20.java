/*
 * Cancel action on the upload dialog: it records a statistics event, removes the current request
 * from the queue by id when one exists, and then closes the upload dialog.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class JournalPublisherScollActivity$20 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$20(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        UmengStatistics.logEvent(this.activity.mActivity, "JE-1004");
        if (this.activity.requestModel != null) {
            QueueManager.getInstance().removeRequest(this.activity.requestModel.getRequestId());
        }
        this.activity.uploadDialog.dismiss();
    }
}
