/*
 * Broadcast receiver that, on any intent, posts a filter-group refresh to the UI thread; the
 * intent's action and extras are not read.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoEditActivity$5 extends BroadcastReceiver
{
    final PhotoEditActivity activity;

    PhotoEditActivity$5(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void onReceive(final Context context, final Intent intent) {
        this.activity.runOnUiThread(new PhotoEditActivity$5$1(this));
    }
}
