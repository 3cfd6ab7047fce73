package com.meltavex.photo.android.ui.publisher.journal;

import android.app.Activity;
import android.view.View;

class JournalPublisherScollEndActivity$14 implements View.OnClickListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$14(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm-exit choice. It hides the keyboard first so it does not stay up after finish, then
     * returns RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
        this.activity.hideSoftInput();
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
