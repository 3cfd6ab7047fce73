package com.meltavex.photo.android.view;

/**
 * 当键盘打开消失的时候会有所通知。
 */
public interface DetectKeyboardLayout$KeyboardChangeListener {

    /**
     * The state is 100 when the keyboard is shown and 101 when it is hidden.
     */
    void onKeyboardStateChanged(int state);
}
