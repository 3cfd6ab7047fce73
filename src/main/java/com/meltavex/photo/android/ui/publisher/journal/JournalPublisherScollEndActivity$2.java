/*
 * Broadcast receiver that reacts to a finished share. It always shows a short success toast, then
 * uses the intent extras to either open the third-party share screen or return to the homepage.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;

class JournalPublisherScollEndActivity$2 extends BroadcastReceiver {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$2(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(this.activity, R.string.share_success, 0).show();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // showSynchToThird defaults to true when absent. When true, the serialized
                // newsfeedItem is parsed and the share screen opened before finishing; without
                // that extra the activity stays open.
                if (bundle.getBoolean("showSynchToThird", true)) {
                    JsonObject newsfeedItem = (JsonObject) bundle.getSerializable("newsfeedItem");
                    if (newsfeedItem != null) {
                        JournalThirdPartyShareActivity.start(this.activity.mActivity, NewsfeedDataParse.parseFeedItem(newsfeedItem));
                        this.activity.finish();
                        return;
                    }
                    return;
                }
                // When showSynchToThird is false, the homepage is started, this activity finishes
                // and the activity stack top is cleared. A null intent or null extras leave only
                // the toast.
                Intent goToHomeIntent = new Intent(this.activity.mActivity, HomepageActivity.class);
                this.activity.startActivity(goToHomeIntent);
                this.activity.finish();
                TerminalActivity.clearActivityStackTop();
            }
        }
    }
}
