/*
 * Runnable that toggles the activity's color panel and only then shows the fine-tune label, in
 * that order.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$21 implements Runnable
{
    private PhotoEditActivity activity;

    PhotoEditActivity$21(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.toggleColorPanel();
        this.activity.showFineTuneLabel();
    }
}
