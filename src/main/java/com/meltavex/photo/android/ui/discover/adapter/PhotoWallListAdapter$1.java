/*
 * Receives the delete-feed broadcast and asks the adapter to remove the photo whose id the intent
 * carries.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoWallListAdapter$1 extends BroadcastReceiver {
    private PhotoWallListAdapter adapter;

    PhotoWallListAdapter$1(PhotoWallListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no item unless one has photoId -1.
        adapter.removeItem(intent.getLongExtra("value_newsfeed_id", -1));
    }
}
