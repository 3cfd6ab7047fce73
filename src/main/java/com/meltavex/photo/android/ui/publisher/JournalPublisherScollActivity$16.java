/*
 * Exit-confirm action that only closes the exit dialog, leaving the activity open so editing can
 * continue.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherScollActivity$16 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$16(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        this.activity.exitConfirmDialog.dismiss();
    }
}
