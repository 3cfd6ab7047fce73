/*
 * Text watcher whose afterTextChanged passes the whole current text to the activity's
 * handleTextChanged; the before and on callbacks only log.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollEndActivity$24 implements TextWatcher {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$24(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Methods.logWithCaller("in ADD mode, afterTextChanged, s is " + s.toString());
        // Only the finished text is used, so each change is handled once after the Editable is
        // updated, not with the start, count and after values of the other callbacks.
        JournalPublisherScollEndActivity.handleTextChanged(this.activity, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Methods.logWithCaller(" in ADD mode, beforeTextChanged, s is " + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Methods.logWithCaller("in ADD mode, onTextChanged, s is " + s);
    }
}
