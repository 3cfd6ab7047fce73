/*
 * Handler that raises the soft keyboard for a list row's EditText. Each message carries the row
 * position in arg1 and the EditText in obj.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

class JournalPublisherScollEndActivity$1 extends Handler {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$1(JournalPublisherScollEndActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int position = msg.arg1;
        new StringBuilder("mHandler handleMessage position = ").append(position).append(", currentPosition = ").append(this.activity.currentPosition);
        // The keyboard is requested only when the position differs from currentPosition, so
        // repeated messages for the recorded row do nothing. Flag 2 is
        // InputMethodManager.SHOW_FORCED.
        if (this.activity.currentPosition != position) {
            this.activity.currentPosition = position;
            EditText editText = (EditText) msg.obj;
            this.activity.inputMethodManager.showSoftInput(editText, 2);
        }
    }
}
