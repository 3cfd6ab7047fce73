/*
 * Runs one preview render for PhotoEditActivity on a worker thread, reading and overwriting the
 * activity's bitmaps, gpuImage and fine-tuning fields directly. In edit mode 1 it renders
 * originalBitmap through the chosen FilterItem's filter into filteredBitmap and editedBitmap. In
 * edit mode 3 it stores one strength value into fineTuningParam, rebuilds gpuFilter and renders
 * the result into previewBitmap. Each successful path posts a runnable to the UI thread and then
 * calls showProgress(false). An OutOfMemoryError requests a garbage collection and posts a
 * separate UI-thread runnable.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.ui.filter.RenrenFilter;
import com.meltavex.photo.android.ui.filter.data.FilterItem;

class PhotoEditActivity$ProcessPreviewThread extends Thread {
    /**
     * Filter chosen by the user; only edit mode 1 reads it.
     */
    FilterItem filterItem;
    /**
     * Selects which fine-tuning parameter edit mode 3 updates, using the values 1 to 11 matched
     * below; any other value sets no parameter but still rebuilds and renders the filter.
     */
    private int type=0;
    /**
     * Passed unchanged to setParam or setColorParam in edit mode 3; edit mode 1 ignores it.
     */
    private int strength=0;
    /**
     * Activity whose shared fields this thread reads and overwrites while it runs.
     */
    final PhotoEditActivity activity;

    /**
     * Only stores the arguments; no rendering happens until start() runs run() on a new thread.
     */
    public PhotoEditActivity$ProcessPreviewThread(PhotoEditActivity activity, FilterItem item, int type, int strength) {
        super();
        this.activity = activity;
        this.filterItem = item;
        this.type = type;
        this.strength = strength;
    }

    @Override
    public void run() {
        try {
            // When the activity is not active the thread returns without rendering or touching the
            // progress indicator; an editMode other than 1 or 3 also does nothing.
            if (this.activity.isActive) {
                switch (this.activity.editMode) {
                    // apply the selected filter item
                    case 1:
                        PhotoEditActivity.access$8700(this.activity, System.currentTimeMillis());
                        // The render always starts from originalBitmap, so a newly chosen filter
                        // replaces the previous one instead of stacking on it.
                        this.activity.gpuImage.setImage(this.activity.originalBitmap);
                        // Items in group 10004 get a second pass: the filtered result is rendered
                        // again through an alpha filter built from it and the activity's
                        // filterAlpha, and that second output replaces filteredBitmap.
                        if (this.filterItem.groupId == 10004) {
                            this.activity.gpuImage.setFilter(RenrenFilter.createFilter(this.filterItem.filterType));
                            this.activity.filteredBitmap = this.activity.gpuImage.getBitmapWithFilterApplied();
                            this.activity.gpuImage.setFilter(RenrenFilter.createAlphaFilterOption(this.activity.filteredBitmap, this.activity.filterAlpha, false));
                            this.activity.filteredBitmap = this.activity.gpuImage.getBitmapWithFilterApplied();
                            // editedBitmap is derived from the final filteredBitmap, so both
                            // reflect the same rendered image.
                            this.activity.editedBitmap = Bitmap.createBitmap(this.activity.filteredBitmap);
                        } else {
                            this.activity.gpuImage.setFilter(RenrenFilter.createFilter(this.filterItem.filterType));
                            this.activity.filteredBitmap = this.activity.gpuImage.getBitmapWithFilterApplied();
                            this.activity.editedBitmap = Bitmap.createBitmap(this.activity.filteredBitmap);
                        }
                        // Because this runs on a worker thread, runOnUiThread queues the runnable,
                        // and it may run after the showProgress(false) call below.
                        this.activity.runOnUiThread(new PhotoEditActivity$ProcessPreviewThread$1(this));
                        this.activity.showProgress(false);
                        break;
                    // apply the fine-tuning parameters
                    case 3:
                        // Example: type 3 with strength 40 calls setParam(40, BRIGHTNESS); type 1
                        // consults rotateType instead, so rotateType 13 with the same strength
                        // stores 40 under ROTATE.
                        switch (type) {
                            case 1:
                                // A rotateType other than 12, 13 or 14 sets no rotation parameter.
                                switch (activity.rotateType) {
                                    case 12:
                                        activity.fineTuningParam.setParam(strength, FilterType.ROTATE3D_HORIZONTAL);
                                        break;
                                    case 13:
                                        activity.fineTuningParam.setParam(strength, FilterType.ROTATE);
                                        break;
                                    case 14:
                                        activity.fineTuningParam.setParam(strength, FilterType.ROTATE3D_VERTICAL);
                                        break;
                                }
                                break;
                            case 2:
                                activity.fineTuningParam.setParam(strength, FilterType.LUX_BLEND);
                                break;
                            case 3:
                                activity.fineTuningParam.setParam(strength, FilterType.BRIGHTNESS);
                                break;
                            case 4:
                                activity.fineTuningParam.setParam(strength, FilterType.CONTRAST);
                                break;
                            case 5:
                                activity.fineTuningParam.setParam(strength, FilterType.COLORTEMP);
                                break;
                            case 6:
                                activity.fineTuningParam.setParam(strength, FilterType.SATURATION);
                                break;
                            case 7:
                                activity.fineTuningParam.setParam(strength, FilterType.LIGHT_SHADOW);
                                break;
                            case 8:
                                // Tab 1 writes COLOR_SHADOW with shadowColorIndex and tab 2 writes
                                // COLOR_HIGHLIGHT with highlightColorIndex; any other tab leaves
                                // both unchanged.
                                switch (activity.colorTabIndex) {
                                    case 1:
                                        activity.fineTuningParam.setColorParam(strength, FilterType.COLOR_SHADOW, activity.shadowColorIndex);
                                        break;
                                    case 2:
                                        activity.fineTuningParam.setColorParam(strength, FilterType.COLOR_HIGHLIGHT, activity.highlightColorIndex);
                                        break;
                                }
                                break;
                            case 9:
                                activity.fineTuningParam.setParam(strength, FilterType.FADE);
                                break;
                            case 10:
                                activity.fineTuningParam.setParam(strength, FilterType.SHARPEN);
                                break;
                            case 11:
                                activity.fineTuningParam.setParam(strength, FilterType.DRAKCORNER);
                                break;
                        }
                        // The filter is rebuilt from the whole shared fineTuningParam object,
                        // which this run and earlier runs write into, not only from the value set
                        // above.
                        activity.gpuFilter = RenrenFilter.createFineTuningFilter(activity.fineTuningParam);
                        // With a default filter in place the adjustments are previewed on
                        // filteredBitmap, otherwise on originalBitmap; a null or recycled source
                        // hides the progress indicator and breaks out of the editMode switch, so
                        // previewBitmap keeps its old value and no UI runnable is posted.
                        if (activity.hasDefaultFilter) {
                            if (activity.filteredBitmap == null || activity.filteredBitmap.isRecycled()) {
                                activity.showProgress(false);
                                break;
                            }
                            activity.gpuImage.setImage(activity.filteredBitmap);
                        } else if (activity.originalBitmap == null || activity.originalBitmap.isRecycled()) {
                            activity.showProgress(false);
                            break;
                        } else {
                            activity.gpuImage.setImage(activity.originalBitmap);
                        }
                        activity.gpuImage.setFilter(activity.gpuFilter);
                        // Only previewBitmap is written in this mode; filteredBitmap and
                        // editedBitmap keep their values.
                        activity.previewBitmap = activity.gpuImage.getBitmapWithFilterApplied();
                        activity.runOnUiThread(new PhotoEditActivity$ProcessPreviewThread$2(this));
                        activity.showProgress(false);
                        break;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // After an OutOfMemoryError the thread requests a garbage collection and posts its own
            // runnable to the UI thread.
            System.gc();
            this.activity.runOnUiThread(new PhotoEditActivity$ProcessPreviewThread$3(this));
        } catch (Exception e2) {
            // Any other exception is only printed, and the thread then ends without posting a UI
            // runnable.
            e2.printStackTrace();
        }
    }
}
