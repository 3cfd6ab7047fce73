/*
 * Delayed task that sets the journal's tap state back to idle after a double tap on an already
 * liked item, so later taps start a fresh cycle.
 */
package com.meltavex.photo.android.ui.newsfeed.Template;

class NewsfeedTemplateJournal$1$2 implements Runnable {
    private NewsfeedTemplateJournal$1 clickListener;

    NewsfeedTemplateJournal$1$2(NewsfeedTemplateJournal$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.journal.clickState = 0;
    }
}
