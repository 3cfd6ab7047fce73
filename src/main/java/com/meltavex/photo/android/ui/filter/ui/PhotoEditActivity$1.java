/*
 * Shows or hides the activity's progress bar when a message arrives and keeps the isProcessing
 * busy flag in step with it, which the filter list listeners read through canSelect.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhotoEditActivity$1 extends Handler {
	private PhotoEditActivity activity;

	PhotoEditActivity$1(PhotoEditActivity activity) {
		this.activity = activity;
	}

	// message 0 shows the progress indicator, message 1 hides it
	@Override
	public void handleMessage(Message msg) {
		// Message codes other than 0 and 1 are ignored.
		switch (msg.what) {
		case 0:
			this.activity.isProcessing = true;
			this.activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.isProcessing = false;
		}
	}
}
