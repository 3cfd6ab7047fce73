/*
 * Click listener that calls finish on the activity and then clears isProcessing. Calling finish
 * does not end this method, so the flag is still cleared.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

class PhotoEditActivity$25 implements View.OnClickListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$25(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
        this.activity.isProcessing = false;
    }
}
