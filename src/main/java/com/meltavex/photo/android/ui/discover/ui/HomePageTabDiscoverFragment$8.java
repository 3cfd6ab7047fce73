/*
 * Receiver for the fragment's "action_sync_event" broadcast: it makes the unread remind text
 * visible and sets it to the intent's "friend_count" string extra, so the sender decides the text
 * shown.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomePageTabDiscoverFragment$8 extends BroadcastReceiver {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$8(HomePageTabDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String count = intent.getStringExtra("friend_count");
        fragment.friendCountView.setVisibility(View.VISIBLE);
        fragment.friendCountView.setText(count);
    }
}
