/*
 * Receiver for the "action_remove_remind" broadcast that hides the unread remind text; INVISIBLE
 * keeps the view's layout space.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomePageTabDiscoverFragment$9 extends BroadcastReceiver {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$9(HomePageTabDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.friendCountView.setVisibility(View.INVISIBLE);
    }
}
