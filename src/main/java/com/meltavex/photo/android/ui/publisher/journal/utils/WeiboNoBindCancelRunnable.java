/*
 * When authorizing an unbound Weibo account is cancelled, unchecks the WeiboNoBindListener's box
 * and then reports false to its callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboNoBindCancelRunnable implements Runnable {
    private WeiboNoBindListener outer;

    WeiboNoBindCancelRunnable(WeiboNoBindListener weiboNoBindListener) {
        this.outer = weiboNoBindListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
        if (this.outer.listener != null) {
            this.outer.listener.onWeiboSynced(false);
        }
    }
}
