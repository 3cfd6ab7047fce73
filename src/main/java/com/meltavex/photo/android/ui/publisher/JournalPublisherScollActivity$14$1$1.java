/*
 * Click action for the first option of the upload-failure dialog: it closes the dialog and, when a
 * request exists, removes it from the queue by id and clears the activity's requestModel, so the
 * failed upload is dropped.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollActivity$14$1$1 implements View.OnClickListener {
    private JournalPublisherScollActivity$14$1 runnable;

    JournalPublisherScollActivity$14$1$1(JournalPublisherScollActivity$14$1 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        this.runnable.listener.activity.confirmDialog.dismiss();
        // After clearing, a later tap finds null and only dismisses the dialog.
        if (this.runnable.listener.activity.requestModel != null) {
            QueueManager.getInstance().removeRequest(this.runnable.listener.activity.requestModel.getRequestId());
            JournalPublisherScollActivity.setRequestModel(this.runnable.listener.activity, null);
        }
    }
}
