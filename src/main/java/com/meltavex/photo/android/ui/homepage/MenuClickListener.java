/*
 * Handles clicks on the home overlay menu's views by id. The close button and mask only collapse
 * the menu. The gallery, journal and picture buttons log an analytics event, open their screen and
 * then reach collapseMenu at the end. The two panel areas fade the overlay instead.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.Intent;
import android.view.View;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.publisher.journal.JournalPublisherScollEndActivity;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class MenuClickListener implements View.OnClickListener {
	private HomepageActivity activity;

	MenuClickListener(HomepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cases that return skip the final collapseMenu; cases that break, and unknown ids, reach
		// it.
		switch (v.getId()) {
		case R.id.activit_homepage_overlay_close_button:
		case R.id.activity_homepage_overlay_mask_mid:
			this.activity.collapseMenu();
			return;
		case R.id.activit_homepage_overlay_menu_submit:
			/*
			 * UMENG OPEN GALLERY
			 */
			UmengStatistics.onEvent(PhotoApplication.getApplication(), "CD-2002");
			// openGallery passes 0 here and 3 for the picture button through as start_methods.
			this.activity.openGallery(0);
			break;
		case R.id.activit_homepage_overlay_menu_btn_journal_publisher:
			UmengStatistics.onEvent(PhotoApplication.getApplication(), "CD-2003");
			// 长照发布页

			Intent intent = new Intent(activity, JournalPublisherScollEndActivity.class);
			this.activity.startActivity(intent);
			// The new screen slides in from the right while the home screen gets no exit
			// animation.
			this.activity.overridePendingTransition(R.anim.slide_in_right, 0);

			break;
		case R.id.activit_homepage_overlay_menu_btn_picture_publisher:
			/*
			 * UMENG OPEN CAMERA
			 */
			UmengStatistics.onEvent(PhotoApplication.getApplication(), "CD-2004");
			this.activity.openGallery(3);
			break;
		case R.id.activit_homepage_pannel_btn_menu_shut_down:
			this.activity.fadeOutOverlay();
			return;
		// Both panel areas trigger the same fade.
		case R.id.activit_homepage_pannel_btn_menu_start_up:
			this.activity.fadeOutOverlay();
			return;
		default:
			break;
		}
		this.activity.collapseMenu();
	}
}
