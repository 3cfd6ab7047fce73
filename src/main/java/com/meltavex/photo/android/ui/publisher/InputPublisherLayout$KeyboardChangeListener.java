package com.meltavex.photo.android.ui.publisher;

public interface InputPublisherLayout$KeyboardChangeListener
{
    /**
     * state is 100 when the layout shrank past the threshold, meaning the keyboard is up, and 101 when
     * it grew past it.
     */
    public abstract void onKeyboardStateChanged(int state);
}
