/*
 * Button action for the upload-failure dialog that, like the first list option, removes the
 * pending request from the queue by id and clears the activity's requestModel, but does not
 * dismiss the dialog itself.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollActivity$14$1$4 implements View.OnClickListener {
    private JournalPublisherScollActivity$14$1 runnable;

    JournalPublisherScollActivity$14$1$4(JournalPublisherScollActivity$14$1 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View arg0) {
        if (this.runnable.listener.activity.requestModel != null) {
            QueueManager.getInstance().removeRequest(this.runnable.listener.activity.requestModel.getRequestId());
            JournalPublisherScollActivity.setRequestModel(this.runnable.listener.activity, null);
        }
    }
}
