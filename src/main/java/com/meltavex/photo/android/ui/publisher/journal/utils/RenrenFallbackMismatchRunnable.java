/*
 * After the fallback login signs in a Renren account other than the bound one, unchecks the box
 * and reports false to the RenrenFallbackLoginListener callback.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenFallbackMismatchRunnable implements Runnable {
    private RenrenFallbackLoginListener outer;

    RenrenFallbackMismatchRunnable(RenrenFallbackLoginListener renrenFallbackLoginListener) {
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
