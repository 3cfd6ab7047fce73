/*
 * After a cancelled login on the not-logged-in Renren path, unchecks the
 * RenrenFallbackLoginListener's box and then reports false to its callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenFallbackCancelRunnable implements Runnable {
    private RenrenFallbackLoginListener outer;

    RenrenFallbackCancelRunnable(RenrenFallbackLoginListener renrenFallbackLoginListener) {
        this.outer = renrenFallbackLoginListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
        if (this.outer.listener != null) {
            this.outer.listener.onRenrenSynced(false);
        }
    }
}
