/*
 * Click listener wrapper that drops exactly one click after a touch that landed on a
 * ClickableSpan. It resets the view's flag so the next click reaches the wrapped listener.
 */
package com.meltavex.photo.android.view;

import android.view.View;

/**
 * 当点击的点并不是一个ClickableSpan 但我们又需要对这个事件进行相应时用
 */
class ClickCompatibleTextView$1 implements View.OnClickListener {

    private View.OnClickListener listener;
    private ClickCompatibleTextView textView;

    ClickCompatibleTextView$1(ClickCompatibleTextView view, View.OnClickListener listener) {

        this.textView = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        new StringBuilder("mIgnoreClickOnce = ").append(textView.ignoreClickOnce);
        if (!textView.ignoreClickOnce) {

            // The view only creates this wrapper for a non-null listener.
            listener.onClick(view);
        } else {
            textView.ignoreClickOnce = false;
        }
    }
}
