/*
 * Renders the cover view into a bitmap that is the screen's shorter side in both width and height,
 * hands it to the cover helper and records the resulting file path. If no bitmap is made, a long
 * toast (1 is Toast.LENGTH_LONG) asks the user to close other apps and the activity finishes. The
 * title, publish button and journal state are refreshed in either case.
 */
package com.meltavex.photo.android.ui.publisher;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.meltavex.photo.android.ui.publisher.journal.utils.CoverImgUtils;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.R;

class JournalPublisherScollActivity$25 implements Runnable {
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$25(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = CoverImgUtils.createCoverBitmap(this.activity.coverImageView, AppInfo.screenShortSide, AppInfo.screenShortSide);
        if (bitmap != null) {
            this.activity.coverImgUtils.setBitmap(bitmap);
            this.activity.coverPath = this.activity.coverImgUtils.getCoverPath();
        } else {
            Toast.makeText(this.activity, R.string.oom_err_pls_try_again_after_closing_other_apps, 1).show();
            this.activity.finish();
        }
        this.activity.refreshTitleState();
        this.activity.updatePublishButton();
        JournalPublisherScollActivity.syncJournalState(this.activity);
    }
}
