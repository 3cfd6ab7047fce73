/*
 * Background thread that blends filteredBitmap over originalBitmap at filterStrength percent, so
 * 40 gives alpha 0.4. It stores the result in cachedFilteredBitmap, posts the display update and
 * hides progress.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.ui.filter.RenrenFilter;

class PhotoEditActivity$ProcessFilterTread extends Thread
{
    final PhotoEditActivity activity;

    private PhotoEditActivity$ProcessFilterTread(final PhotoEditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    PhotoEditActivity$ProcessFilterTread(final PhotoEditActivity activity, final byte b) {
        this(activity);
    }

    @Override
    public void run() {
        this.activity.gpuImage.setImage(this.activity.originalBitmap);
        this.activity.gpuImage.setFilter(RenrenFilter.createAlphaFilterOption(this.activity.filteredBitmap, (float)(this.activity.filterStrength / 100.0), false));
        this.activity.cachedFilteredBitmap = this.activity.gpuImage.getFilteredBitmap();
        this.activity.runOnUiThread(new PhotoEditActivity$ProcessFilterTread$1(this));
        this.activity.showProgress(false);
    }
}
