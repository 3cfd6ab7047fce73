/*
 * Delayed task that opens the journal viewer for a single tap on a journal cover, run once the
 * double-tap wait has ended.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

import android.os.Bundle;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;

class NewsfeedTemplateJournal$1$1 implements Runnable {
    private NewsfeedTemplateJournal$1 clickListener;

    NewsfeedTemplateJournal$1$1(NewsfeedTemplateJournal$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // no second tap arrived in time: treat it as a single tap and open the journal
        if (this.clickListener.journal.clickState == 1 && !this.clickListener.journal.animating) {
            this.clickListener.journal.hideInputMethod();
            Bundle bundle = new Bundle();
            bundle.putLong("journal_id", this.clickListener.journal.newsfeedItem.feedId);
            bundle.putBoolean("is_local_draft", false);
            TerminalActivity.start(this.clickListener.journal.activity, JournalFeedViewerFragment.class, bundle);
            // Setting clickState back to 0 lets the next tap start a new double-tap window.
            this.clickListener.journal.clickState = 0;
        }
    }
}
