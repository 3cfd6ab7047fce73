/*
 * Host-activity callback, invoked on resume and after each successful feed load.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

public interface IFragmentCallListener {
    void onFragmentCall();
}
