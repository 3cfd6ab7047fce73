/*
 * Runnable for the UI thread that clears the loading state and shows the recommend panel filled
 * with the default smart groups rather than analysis results.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;

class PhotoEditActivity$16 implements Runnable {
	private PhotoEditActivity activity;

	PhotoEditActivity$16(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhotoEditActivity.setRecommendLoading(this.activity, false);
		this.activity.showProgress(false);
		this.activity.recommendFilterList.setItems(0,
				FilterGroupDataManager.getDefaultSmartGroups());
		this.activity.recommendScroll.setVisibility(View.VISIBLE);
		this.activity.showRecommendPanel();
	}

}
