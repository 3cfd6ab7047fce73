/*
 * Long-click wrapper with the same one-time skip as the click wrapper, keyed on the view's
 * ignoreClickOnce flag.
 */
package com.meltavex.photo.android.view;

import android.view.View;

class ClickCompatibleTextView$2 implements View.OnLongClickListener {
    private View.OnLongClickListener listener;
    private ClickCompatibleTextView textView;

    ClickCompatibleTextView$2(ClickCompatibleTextView view, View.OnLongClickListener listener) {

        this.textView = view;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View view) {

        boolean status;
        new StringBuilder("mIgnoreClickOnce = ").append(textView.ignoreClickOnce);

        if (!textView.ignoreClickOnce) {

            status = listener.onLongClick(view);

        } else {

            textView.ignoreClickOnce = false;
            // Reports the skipped long press as handled, so the view treats it as consumed without
            // calling the wrapped listener.
            status = true;
        }

        return status;
    }
}
