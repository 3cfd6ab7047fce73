package com.meltavex.photo.android.wxapi;

/**
 * Called once after a share or login attempt ends, whether it succeeded, was cancelled or failed.
 */
public interface WXEntryActivity$IShareCallBack {
    public void onShareFinished();
}
