/*
 * Exit choice that finishes the activity directly without calling saveDraft, so the current
 * content is not kept as a draft.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherScollActivity$24 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$24(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        this.activity.mActivity.finish();
    }
}
