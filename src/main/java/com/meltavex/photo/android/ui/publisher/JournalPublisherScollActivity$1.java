/*
 * Shows a success toast when a broadcast arrives, then pulls a serialized JSON feed item from the
 * intent's "newsfeedItem" extra, parses it into a NewsfeedItem and hands it to the activity's
 * addNewsfeedItem.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.R;

class JournalPublisherScollActivity$1 extends BroadcastReceiver
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$1(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        // The toast comes before the null checks, so it appears for any received broadcast, even
        // one that carries no item.
        Toast.makeText(this.activity, R.string.queue_message_status_success, Toast.LENGTH_SHORT).show();
        NewsfeedItem feedItem;
        Bundle extras;
        if (intent == null) {
            return;
        }
        extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // A missing key yields null, which is handled next; a value of another type would throw
        // ClassCastException here.
        JsonObject newsfeedItem = (JsonObject) extras.getSerializable("newsfeedItem");
        if (newsfeedItem == null) {
            return;
        }
        feedItem = NewsfeedDataParse.parseFeedItem(newsfeedItem);
        
        	JournalPublisherScollActivity.addNewsfeedItem(this.activity, feedItem);
        
    }
}
