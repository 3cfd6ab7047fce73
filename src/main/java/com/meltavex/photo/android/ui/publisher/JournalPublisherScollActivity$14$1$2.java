/*
 * Click action for the second option of the upload-failure dialog: it queues the current request
 * again, closes the choice dialog and shows the upload progress dialog once more.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.ui.queue.QueueManager;

class JournalPublisherScollActivity$14$1$2 implements View.OnClickListener {
    private JournalPublisherScollActivity$14$1 runnable;

    JournalPublisherScollActivity$14$1$2(JournalPublisherScollActivity$14$1 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (this.runnable.listener.activity.requestModel != null) {
            QueueManager.getInstance().addRequest(this.runnable.listener.activity.requestModel, false);
        }
        if (this.runnable.listener.activity.confirmDialog != null) {
            this.runnable.listener.activity.confirmDialog.dismiss();
        }
        // onProgress only updates the upload dialog while it is showing, so it must be shown again
        // here for the retry's progress to appear.
        if (this.runnable.listener.activity.uploadDialog != null) {
            this.runnable.listener.activity.uploadDialog.show();
        }
    }
}
