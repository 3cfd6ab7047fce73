/*
 * Receives queue status callbacks for the activity's journal upload and mirrors them in the
 * activity's dialogs. A progress event updates the upload dialog. Completion deletes the generated
 * cover file, closes both dialogs and resets publish state. An error is handed to a UI-thread task
 * that offers retry or discard, and queued and canceled events are ignored.
 */
package com.meltavex.photo.android.ui.publisher;

import android.text.TextUtils;

import com.meltavex.photo.android.ui.queue.BaseRequestModel;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.queue.QueueCommend$FeedStatusListener;

import java.io.File;

class JournalPublisherScollActivity$14 implements QueueCommend$FeedStatusListener {
    final JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$14(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueued(BaseRequestModel model) {
    }

    @Override
    public final void onProgress(BaseRequestModel model) {
        if (model instanceof JournalRequestModel) {
            JournalRequestModel element = (JournalRequestModel) model;
            // Progress is scaled to 0..95, which leaves 100 for completion; with totalCount 4 and
            // 3 pending items, (4 - 2) * 95.0 / 4 = 47.5, truncated to 47, and with 1 pending item
            // the result is 95.
            int res = (int) ((element.totalCount - (element.getPendingItems().size() - 1)) * 95.0 / element.totalCount);
            if (this.activity.uploadDialog != null && this.activity.uploadDialog.isShowing()) {
                this.activity.uploadDialog.setProgress(res);
            }
        }
    }

    @Override
    public final void onComplete(BaseRequestModel model) {
        JournalPublisherScollActivity journalPublisherScollActivity;
        try {
            // The cover file is removed once the request completes; any exception while deleting
            // is printed and does not stop the dialog and state cleanup that follows.
            if (!TextUtils.isEmpty(this.activity.coverPath)) {
                File file = new File(this.activity.coverPath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.activity.uploadDialog != null && this.activity.uploadDialog.isShowing()) {
            this.activity.uploadDialog.setProgress(100);
            this.activity.uploadDialog.dismiss();
        }
        if (!(this.activity.confirmDialog == null || !this.activity.confirmDialog.isShowing() || this.activity.confirmDialog == null)) {
            this.activity.confirmDialog.dismiss();
        }
        journalPublisherScollActivity = this.activity;
        JournalPublisherScollActivity.resetPublishState(journalPublisherScollActivity);
    }

    @Override
    public final void onError(BaseRequestModel model) {
        // Dialog work is moved to the UI thread whatever thread reports the error.
        this.activity.runOnUiThread(new JournalPublisherScollActivity$14$1(this));
    }

    @Override
    public final void onCancel(BaseRequestModel model) {
    }
}
