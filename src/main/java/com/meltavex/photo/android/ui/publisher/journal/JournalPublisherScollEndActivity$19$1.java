/*
 * Runnable run on the UI thread after the feed item comes back from the server. It chooses where
 * the user goes next.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.content.Intent;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;

class JournalPublisherScollEndActivity$19$1 implements Runnable {
    private NewsfeedItem item;
    private JournalPublisherScollEndActivity$19 owner;

    JournalPublisherScollEndActivity$19$1(JournalPublisherScollEndActivity$19 this_, NewsfeedItem newsfeedItem) {
        this.owner = this_;
        this.item = newsfeedItem;
    }

    @Override
    public void run() {
        // When shouldSyncToThird is set, the homepage is started, this activity finishes and the
        // activity stack top is cleared. The feed item is not used on this path.
        if (this.owner.activity.shouldSyncToThird) {
            Intent intent = new Intent(this.owner.activity.mActivity, HomepageActivity.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
            TerminalActivity.clearActivityStackTop();
            return;
        }
        // Otherwise the third-party share screen opens with the parsed item, onPublishFinished
        // runs, a short toast reports success and the activity finishes.
        JournalThirdPartyShareActivity.start(this.owner.activity.mActivity, this.item);
        JournalPublisherScollEndActivity.onPublishFinished(this.owner.activity);
        Toast.makeText(this.owner.activity, R.string.share_success, 0).show();
        this.owner.activity.finish();
    }
}
