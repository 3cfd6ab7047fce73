/*
 * Reaches through WeiboAuthListener to the WeiboLogoutListener that started the reauthorization,
 * unchecks its box and reports false after a cancel.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboAuthCancelRunnable implements Runnable {
    private WeiboAuthListener outer;

    WeiboAuthCancelRunnable(WeiboAuthListener weiboAuthListener) {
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
