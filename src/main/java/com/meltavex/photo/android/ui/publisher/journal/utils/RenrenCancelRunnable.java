/*
 * After a cancelled repeat Renren login for a bound account, unchecks the RenrenLoginListener's
 * box and then reports false to its callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenCancelRunnable implements Runnable {
    private RenrenLoginListener outer;

    RenrenCancelRunnable(RenrenLoginListener renrenLoginListener) {
        this.outer = renrenLoginListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
        if (this.outer.listener != null) {
            this.outer.listener.onRenrenSynced(Boolean.valueOf(false));
        }
    }
}
