/*
 * Cancel choice of the exit confirmation dialog. It only dismisses the dialog, leaving the
 * activity open and its result unchanged.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.View;

class JournalPublisherScollEndActivity$15 implements View.OnClickListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$15(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
    }
}
