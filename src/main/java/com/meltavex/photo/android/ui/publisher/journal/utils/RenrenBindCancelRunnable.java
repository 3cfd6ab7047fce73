/*
 * After a cancelled Renren login for an unbound account, unchecks the RenrenNewLoginListener's box
 * and then reports false, so the callback may hear false twice.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenBindCancelRunnable implements Runnable {
    private RenrenNewLoginListener outer;

    RenrenBindCancelRunnable(RenrenNewLoginListener renrenNewLoginListener) {
        this.outer = renrenNewLoginListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
        if (this.outer.listener != null) {
            this.outer.listener.onRenrenSynced(false);
        }
    }
}
