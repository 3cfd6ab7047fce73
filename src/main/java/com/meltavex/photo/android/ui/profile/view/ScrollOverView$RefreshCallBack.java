package com.meltavex.photo.android.ui.profile.view;

/**
 * Callback type returned by getRefreshCallBack; it declares no methods.
 */
public interface ScrollOverView$RefreshCallBack {
}
