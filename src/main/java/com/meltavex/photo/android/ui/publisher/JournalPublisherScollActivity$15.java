/*
 * Exit-confirm action that closes the exit dialog and then finishes the activity without calling
 * saveDraft.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherScollActivity$15 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$15(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        this.activity.exitConfirmDialog.dismiss();
        this.activity.finish();
    }
}
