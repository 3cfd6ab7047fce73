/*
 * Renders one preview with the GPU image helper on a background thread and writes the result into
 * the activity's shared bitmap fields. The type argument is first checked against the three
 * special processing codes, and otherwise is read as a list position whose meaning depends on the
 * activity's edit mode. Views are updated through runOnUiThread, and each finished path ends by
 * calling setLoading(false), which clears the activity's busy flag. An OutOfMemoryError finishes
 * the activity, while other exceptions are only printed.
 */
package com.meltavex.photo.android.ui.filter;

import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.FilterType;

class FilterShowActivity$ProcessPreviewThread extends Thread {
	final FilterShowActivity activity;

	/**
	 * Type is a processing code or a list position, and index is the slider value used in adjust
	 * mode. Callers pass -1 when index is not used, and filter selection passes 0.
	 */
	public FilterShowActivity$ProcessPreviewThread(FilterShowActivity activity,
			FilterData filterData, int type, int index) {
		this.activity = activity;
		this.filterData = filterData;
		this.type = type;
		this.index = index;
	}

	private FilterData filterData;
	private int type;
	private int index = 0;

	@Override
	public void run() {

		try {
				// The three processing codes are tested before the edit-mode switch, so a list
				// position equal to one of them would take these branches instead.
				if (type == FilterShowActivity.EFFECT_PROCESS_PREVIEW) {
					activity.currentGpuFilter = RenrenFilter.createEffectFilter(0.2f, 6.0f,
							0.0f);
					// The effect is applied on top of workingBitmap, so it stacks on whatever
					// filter or adjustment is currently shown.
					activity.gpuImage.setImage(activity.workingBitmap);
					activity.gpuImage.setFilter(activity.currentGpuFilter);
					activity.processedBitmap = activity.gpuImage.getBitmapWithFilterApplied();
					if (activity.processedBitmap != null) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Two separate copies are made: workingBitmap becomes what is
								// shown, and savedPreviewBitmap keeps the effect result that
								// adjust mode later uses as its source.
								activity.workingBitmap = Bitmap.createBitmap(activity.processedBitmap);
								activity.savedPreviewBitmap = Bitmap
										.createBitmap(activity.processedBitmap);
								activity.previewImageView
										.setImageBitmap(activity.workingBitmap);
								activity.processedBitmap = null;
							}
						});

						activity.setLoading(false);
					}

				} else if (type == FilterShowActivity.ADJUST_PROCESSING) {
					// Re-applies the current fine-tuning values to the filtered picture.
					// switchEditMode uses this when the effect is turned off while both a filter
					// and an adjustment are active.
					activity.currentGpuFilter = RenrenFilter.createFineTuningFilter(activity.fineTuningParam);
					activity.gpuImage.setImage(activity.filteredBitmap);
					activity.gpuImage.setFilter(activity.currentGpuFilter);
					activity.workingBitmap = activity.gpuImage.getBitmapWithFilterApplied();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.previewImageView.setImageBitmap(activity.workingBitmap);
						}
					});
					activity.setLoading(false);
				} else if (type == FilterShowActivity.ORIGIN_ADJUST_PROCESSING) {
					// Same as the branch above, but starts from the unfiltered original, for the
					// case where no filter is set.
					activity.currentGpuFilter = RenrenFilter.createFineTuningFilter(activity.fineTuningParam);
					activity.gpuImage.setImage(activity.originBitmap);
					activity.gpuImage.setFilter(activity.currentGpuFilter);
					activity.workingBitmap = activity.gpuImage.getBitmapWithFilterApplied();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.previewImageView.setImageBitmap(activity.workingBitmap);
						}
					});
					activity.setLoading(false);
				} else {
					// EFFECT_MODE is never stored in editMode, so only the adjust and filter cases
					// can match here.
					switch (activity.editMode) {
					case FilterShowActivity.ADJUST_MODE: {
						switch (type) {
						// Example: type 2 with index 70 stores 70 as the saturation value before
						// the fine-tuning filter is rebuilt below. A type outside 0 to 7 changes
						// no value.
						case 0: {
							activity.fineTuningParam
									.setValue(index,
											FilterType.BRIGHTNESS);
							break;
						}
						case 1: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.CONTRAST);
							break;
						}
						case 2: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.SATURATION);
							break;
						}
						case 3: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.COLORTEMP);
							break;
						}
						case 4: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.HIGHLIGHT);
							break;
						}
						case 5: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.SHADOW);
							break;
						}
						case 6: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.SHARPEN);
							break;
						}
						case 7: {
							activity.fineTuningParam
							.setValue(index,
									FilterType.DRAKCORNER);
							break;
						}

						}

						activity.currentGpuFilter = RenrenFilter.createFineTuningFilter(activity.fineTuningParam);
						// The source image is chosen in priority order: effect result first, then
						// filtered picture, then original. The adjustment is therefore previewed
						// on top of the other edits.
						if (activity.effectEnabled) {
							activity.gpuImage
									.setImage(activity.savedPreviewBitmap);
						} else if (activity.hasFilter) {
							activity.gpuImage
									.setImage(activity.filteredBitmap);
						} else if (!activity.hasFilter) {
							activity.gpuImage
									.setImage(activity.originBitmap);
						}

						activity.gpuImage.setFilter(activity.currentGpuFilter);
						// The result goes to processedBitmap, not workingBitmap, so it stays
						// pending until the apply button copies it or the cancel button discards
						// it.
						activity.processedBitmap = activity.gpuImage
								.getBitmapWithFilterApplied();
						activity.runOnUiThread(new Runnable() {
							public void run() {
								activity.previewImageView
										.setImageBitmap(activity.processedBitmap);
							}
						});
						activity.setLoading(false);
						break;
					}

					case FilterShowActivity.FILTER_MODE: {
						// Choosing NORMAL drops every derived bitmap and shows a fresh copy of the
						// original.
						if (filterData.filterType == FilterType.NORMAL) {
							activity.savedPreviewBitmap = null;
							activity.filteredBitmap = null;
							activity.processedBitmap = null;
							activity.workingBitmap = Bitmap
									.createBitmap(activity.originBitmap);
						} else if (filterData.filterType == FilterType.CITYLIGHT
								|| filterData.filterType == FilterType.BLACKWHITESTYLE
								|| filterData.filterType == FilterType.AFTERGLOW
								|| filterData.filterType == FilterType.YEARS
								|| filterData.filterType == FilterType.TIMEMACHINE
								|| filterData.filterType == FilterType.MOJITO
								|| filterData.filterType == FilterType.ELEGANT
								|| filterData.filterType == FilterType.DUSK
								|| filterData.filterType == FilterType.POLISH
								|| filterData.filterType == FilterType.LINHOF
								|| filterData.filterType == FilterType.PROVENCE
								|| filterData.filterType == FilterType.GRAYPRO
								|| filterData.filterType == FilterType.LIME
								|| filterData.filterType == FilterType.EARLYBIRD
								|| filterData.filterType == FilterType.RISE
								|| filterData.filterType == FilterType.HUDSON
								|| filterData.filterType == FilterType.HEFE) {
							// Each listed filter is always rendered from the original, not from
							// the current picture, so switching filters never stacks them. Any
							// other type leaves the bitmaps unchanged and only runs the UI reset
							// below.
							activity.gpuImage.setImage(activity.originBitmap);
							activity.gpuImage
									.setFilter(RenrenFilter
											.createFilter(filterData.filterType));
							activity.filteredBitmap = activity.gpuImage
									.getBitmapWithFilterApplied();
							activity.workingBitmap = Bitmap
									.createBitmap(activity.filteredBitmap);
						}
						activity.runOnUiThread(new Runnable() {
							public void run() {
								activity.previewImageView
										.setImageBitmap(activity.workingBitmap);
								// A new filter starts fully opaque, and seekChanged is cleared so
								// that save skips the alpha blend until the user applies a new
								// alpha.
								activity.alphaPercent = 100;
								activity.seekChanged = false;
								activity.seekBar.setProgress(100);
							}
						});

						activity.setLoading(false);
						break;
					}
					}
				}
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.finish();
				}
			});

		} catch (Exception e) {
			// Other exceptions are only printed.
			e.printStackTrace();
		}
	}

}
