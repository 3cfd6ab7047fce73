/*
 * Reaches through RenrenBindResponse to its RenrenNewLoginListener, unchecks the box and reports
 * false after the server rejects the Renren bind.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class RenrenBindFailRunnable implements Runnable {
    private RenrenBindResponse outer;

    RenrenBindFailRunnable(RenrenBindResponse renrenBindResponse) {
        this.outer = renrenBindResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
        if (this.outer.outer.listener != null) {
            this.outer.outer.listener.onRenrenSynced(false);
        }
    }
}
