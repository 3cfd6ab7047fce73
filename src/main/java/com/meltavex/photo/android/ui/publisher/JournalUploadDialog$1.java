/*
 * Forwards a click on the dialog's cancel control to the dialog's clickListener, read at click
 * time; a null listener makes the click a no-op.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalUploadDialog$1
    implements android.view.View.OnClickListener
{

    JournalUploadDialog$1(JournalUploadDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        if(dialog.clickListener != null)
            dialog.clickListener.onClick(v);
    }

    private JournalUploadDialog dialog;
}
