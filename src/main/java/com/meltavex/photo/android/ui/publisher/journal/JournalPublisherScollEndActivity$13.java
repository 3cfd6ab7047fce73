/*
 * Status listener for the queued journal request that drives the progress and failure dialogs.
 * onProgress turns the remaining sub-request count into a percentage. onFinished deletes the cover
 * image file, closes both dialogs and calls onPublishFinished. onError defers to a runnable on the
 * UI thread that shows the retry-or-abandon dialog. Queued and cancelled events are ignored.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.text.TextUtils;

import com.meltavex.photo.android.ui.queue.BaseRequestModel;
import com.meltavex.photo.android.ui.queue.JournalRequestModel;
import com.meltavex.photo.android.ui.queue.QueueCommend$FeedStatusListener;

import java.io.File;

class JournalPublisherScollEndActivity$13 implements QueueCommend$FeedStatusListener {
    final JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$13(JournalPublisherScollEndActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onQueued(BaseRequestModel requestModel) {
    }

    @Override
    public final void onProgress(BaseRequestModel requestModel) {
        if (requestModel instanceof JournalRequestModel) {
            JournalRequestModel model = (JournalRequestModel) requestModel;
            // Progress stays at or below 95 until onFinished sets 100. With totalCount 4 and 3
            // remaining items, (4 - 2) * 95.0 / 4 is 47.5, truncated to 47; with one item
            // remaining it reaches 95.
            int percent = (int) ((model.totalCount - (model.getRemainingItems().size() - 1)) * 95.0d / model.totalCount);
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.updateProgress(percent);
            }
        }
    }

    @Override
    public final void onFinished(BaseRequestModel requestModel) {
        // Errors while deleting the cover file are printed and swallowed, so the dialogs are still
        // closed and onPublishFinished still runs.
        try {
            if (!TextUtils.isEmpty(this.activity.coverImagePath)) {
                File file = new File(this.activity.coverImagePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.updateProgress(100);
            this.activity.progressDialog.dismiss();
        }
        if (this.activity.failureDialog != null && this.activity.failureDialog.isShowing()) {
            this.activity.failureDialog.dismiss();
        }
        JournalPublisherScollEndActivity.onPublishFinished(this.activity);
    }

    @Override
    public final void onError(BaseRequestModel requestModel) {
        // The dialog work is posted with runOnUiThread, so it runs on the UI thread whichever
        // thread reports the error.
        this.activity.runOnUiThread(new JournalPublisherScollEndActivity$13$1(this));
    }

    @Override
    public final void onCancelled(BaseRequestModel requestModel) {
    }
}
