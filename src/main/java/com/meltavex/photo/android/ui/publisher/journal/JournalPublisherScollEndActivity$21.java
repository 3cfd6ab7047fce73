/*
 * Layout listener that prepares the cover image once the view tree has its first layout.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.AppInfo;

class JournalPublisherScollEndActivity$21 implements ViewTreeObserver.OnGlobalLayoutListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$21(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // isFirstLayout is cleared before any work, so later layout passes, including ones caused
        // by the updates below, skip this block.
        if (this.activity.isFirstLayout) {
            JournalPublisherScollEndActivity.setFirstLayout(this.activity, false);
            // The cover is decoded with both bounds set to the screen's short side. A null bitmap
            // shows a long error toast and finishes the activity, but the title, publish button
            // and onCoverReady updates below still run.
            Bitmap b = this.activity.coverImgUtils.decodeBitmap(this.activity.coverSource, AppInfo.screenShortSide, AppInfo.screenShortSide);
            if (b != null) {
                this.activity.coverImgUtils.setCoverBitmap(b);
                this.activity.coverImagePath = this.activity.coverImgUtils.getCoverPath();
            } else {
                Toast.makeText(this.activity, R.string.settings_avatar_error, 1).show();
                this.activity.finish();
            }
            this.activity.refreshTitleView();
            this.activity.updatePublishButton();
            JournalPublisherScollEndActivity.onCoverReady(this.activity);
        }
    }
}
