/*
 * Reaches through WeiboRebindResponse to its WeiboRebindListener, unchecks the box and reports
 * false after the server rejects the Weibo bind.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboRebindFailRunnable implements Runnable {
    private WeiboRebindResponse outer;

    WeiboRebindFailRunnable(WeiboRebindResponse weiboRebindResponse) {
        this.outer = weiboRebindResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
        if (this.outer.outer.listener != null) {
            this.outer.outer.listener.onWeiboSynced(false);
        }
    }
}
