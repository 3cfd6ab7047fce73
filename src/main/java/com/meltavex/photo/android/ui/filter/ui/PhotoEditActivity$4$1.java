/*
 * Runnable posted to the UI thread when a color item changes. It shows colorPanel and hides
 * colorPanelTop (0 and 8 are View.VISIBLE and View.GONE), then moves colorSeekBar to the stored
 * value of the active tab.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$4$1 implements Runnable
{
    private PhotoEditActivity$4 outerListener;

    PhotoEditActivity$4$1(final PhotoEditActivity$4 outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void run() {
        this.outerListener.activity.colorPanel.setVisibility(0);
        this.outerListener.activity.colorPanelTop.setVisibility(8);
        // Tab index 1 reads shadowColorValue; any other index reads highlightColorValue.
        if (this.outerListener.activity.colorTabIndex == 1) {
            this.outerListener.activity.colorSeekBar.setProgress(this.outerListener.activity.shadowColorValue);
        }
        else {
            this.outerListener.activity.colorSeekBar.setProgress(this.outerListener.activity.highlightColorValue);
        }
    }
}
