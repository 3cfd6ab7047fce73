/*
 * Reaches through WeiboAuthListener to the WeiboLogoutListener behind it, unchecks that box and
 * reports false when reauthorization fails.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboAuthFailRunnable implements Runnable {
    private WeiboAuthListener outer;

    WeiboAuthFailRunnable(WeiboAuthListener weiboAuthListener) {
        this.outer = weiboAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
        if (this.outer.outer.listener != null) {
            this.outer.outer.listener.onWeiboSynced(false);
        }
    }
}
