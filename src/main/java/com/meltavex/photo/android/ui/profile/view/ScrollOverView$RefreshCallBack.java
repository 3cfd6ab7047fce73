package com.meltavex.photo.android.ui.profile.view;

/**
 * Callback type returned by access$5700; it declares no methods.
 */
public interface ScrollOverView$RefreshCallBack {
}
