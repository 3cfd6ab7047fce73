/*
 * Reaches through RenrenFallbackBindResponse to its RenrenFallbackLoginListener, unchecks the box
 * and reports false after the server rejects the bind made from the not-logged-in path.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenFallbackBindFailRunnable implements Runnable {
    private RenrenFallbackBindResponse outer;

    RenrenFallbackBindFailRunnable(RenrenFallbackBindResponse renrenFallbackBindResponse) {
        this.outer = renrenFallbackBindResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
        if (this.outer.outer.listener != null) {
            this.outer.outer.listener.onRenrenSynced(false);
        }
    }
}
