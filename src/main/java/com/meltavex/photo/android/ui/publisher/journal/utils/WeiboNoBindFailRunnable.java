/*
 * Reaches through WeiboNoBindResponse to its WeiboNoBindListener, unchecks the box and reports
 * false after the server rejects the Weibo bind.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboNoBindFailRunnable implements Runnable {
    private WeiboNoBindResponse outer;

    WeiboNoBindFailRunnable(WeiboNoBindResponse weiboNoBindResponse) {
        this.outer = weiboNoBindResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
        if (this.outer.outer.listener != null) {
            this.outer.outer.listener.onWeiboSynced(false);
        }
    }
}
