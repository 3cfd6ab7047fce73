/*
 * Runnable for the UI thread that ends the loading state, fills the recommend list from the
 * paramIds parsed by the response handler, and shows the recommend panel.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.ui.filter.utils.FilterGroupDataManager;

class PhotoEditActivity$15$1 implements Runnable {
	private PhotoEditActivity$15 activity;

	PhotoEditActivity$15$1(PhotoEditActivity$15 response) {
		this.activity = response;
	}

	@Override
	public void run() {
		this.activity.activity.showProgress(false);
		PhotoEditActivity.setRecommendLoading(this.activity.activity, false);
		this.activity.activity.recommendFilterList
				.setItems(0,
						FilterGroupDataManager
								.buildGroupList(this.activity.activity.paramIds));
		// 0 is View.VISIBLE.
		this.activity.activity.recommendScroll.setVisibility(0);
		this.activity.activity.showRecommendPanel();
	}
}
