package com.meltavex.photo.android.ui.publisher.journal.widget;

/**
 * Holds the callback of the journal editor's dismiss-listening dialog; the editor implements it
 * and closes once the third-party sync is done.
 */
public class ListeningDismissDialog {

    public interface IDismissDialogCallBack {
        /**
         * Called once the third-party sync has finished; the editor closes itself there.
         */
        void onSyncFinish();
    }
}
