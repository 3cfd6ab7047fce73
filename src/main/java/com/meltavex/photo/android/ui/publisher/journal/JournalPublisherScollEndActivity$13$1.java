/*
 * Runnable run on the UI thread after a publish error. It closes the progress dialog and shows the
 * failure dialog, building that dialog on first use.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

import java.util.LinkedHashMap;
import com.meltavex.photo.android.R;

class JournalPublisherScollEndActivity$13$1 implements Runnable {
    final JournalPublisherScollEndActivity$13 owner;

    JournalPublisherScollEndActivity$13$1(JournalPublisherScollEndActivity$13 this$1) {
        this.owner = this$1;
    }

    @Override
    public void run() {
        if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
            this.owner.activity.progressDialog.dismiss();
        }
        // No dialog is shown while the activity is finishing.
        if (!this.owner.activity.isFinishing()) {
            // The dialog is built once and kept in failureDialog, so later errors reuse it
            // together with its listeners.
            if (this.owner.activity.failureDialog == null) {
                // A LinkedHashMap keeps insertion order, so the edit-again label becomes row 0 and
                // the publish-again label becomes row 1 of the dialog list.
                LinkedHashMap<String, View.OnClickListener> choices = new LinkedHashMap<>();
                String cancel = this.owner.activity.getResources().getString(R.string.journal_edit_again_after_fail);
                String retry = this.owner.activity.getResources().getString(R.string.journal_publish_again_after_fail);
                View.OnClickListener mAbandonListener = new JournalPublisherScollEndActivity$13$1$1(this);
                View.OnClickListener mRetryListener = new JournalPublisherScollEndActivity$13$1$2(this);
                choices.put(cancel, mAbandonListener);
                choices.put(retry, mRetryListener);
                // The labels array is filled from the key set, so its order matches the rows that
                // the item listener indexes into.
                String[] labels = new String[choices.size()];
                choices.keySet().toArray(labels);
                AdapterView.OnItemClickListener lis = new JournalPublisherScollEndActivity$13$1$3(this, choices, labels);
                this.owner.activity.failureDialog = new RenrenConceptDialog$Builder(this.owner.activity).setItems(labels, lis).setCancelable(false).create();
                this.owner.activity.failureDialog.setBottomButton("", new JournalPublisherScollEndActivity$13$1$4(this));
            }
            this.owner.activity.failureDialog.show();
        }
    }
}
