/*
 * Runs on the UI thread after an upload error: it hides the progress dialog and then shows a
 * non-cancelable choice dialog that lets the user drop the failed request or queue it again. The
 * dialog is built once and cached in the activity's confirmDialog, so later errors reuse the same
 * labels and listeners.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

import java.util.LinkedHashMap;
import com.meltavex.photo.android.R;

class JournalPublisherScollActivity$14$1 implements Runnable {
    final JournalPublisherScollActivity$14 listener;

    JournalPublisherScollActivity$14$1(JournalPublisherScollActivity$14 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.uploadDialog != null && this.listener.activity.uploadDialog.isShowing()) {
            this.listener.activity.uploadDialog.dismiss();
        }
        // The dialog is not shown for an activity that is finishing, but the progress dialog is
        // still dismissed above.
        if (!this.listener.activity.isFinishing()) {
            String[] strArr;
            if (this.listener.activity.confirmDialog == null) {
                // LinkedHashMap keeps put order, so the labels array built from its keys lines up
                // with list positions 0 and 1.
                LinkedHashMap actionMap = new LinkedHashMap();
                // first option drops the queued request, second one queues it again
                String giveUp = this.listener.activity.getResources().getString(R.string.journal_edit_again_after_fail);
                String continueUpload = this.listener.activity.getResources().getString(R.string.journal_publish_again_after_fail);
                View.OnClickListener onClickListener1 = new JournalPublisherScollActivity$14$1$1(this);
                View.OnClickListener onClickListener2 = new JournalPublisherScollActivity$14$1$2(this);
                actionMap.put(giveUp, onClickListener1);
                actionMap.put(continueUpload, onClickListener2);
                strArr = new String[actionMap.size()];
                actionMap.keySet().toArray(strArr);
                // setCancelable(false) means the back key cannot close it, so the user must pick a
                // list option or the button.
                this.listener.activity.confirmDialog = new RenrenConceptDialog$Builder(this.listener.activity).setItems(strArr, new JournalPublisherScollActivity$14$1$3(this, actionMap, strArr)).setCancelable(false).create();
                this.listener.activity.confirmDialog.setButton("", new JournalPublisherScollActivity$14$1$4(this));
            }
            this.listener.activity.confirmDialog.show();
        }
    }
}
