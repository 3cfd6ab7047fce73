/*
 * When authorizing without a Weibo session is cancelled, unchecks the WeiboRebindListener's box
 * and then reports false to its callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class WeiboRebindCancelRunnable implements Runnable {
    private WeiboRebindListener outer;

    WeiboRebindCancelRunnable(WeiboRebindListener weiboRebindListener) {
        this.outer = weiboRebindListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
        if (this.outer.listener != null) {
            this.outer.listener.onWeiboSynced(false);
        }
    }
}
