/*
 * Receives the remove-like broadcast and has the adapter drop the current user's likes from the
 * feed with the intent's id, or -1 when that extra is absent.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.UserInfo;

//动态行为
class PhotoWallListAdapter$2 extends BroadcastReceiver {
    private PhotoWallListAdapter adapter;

    PhotoWallListAdapter$2(PhotoWallListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        adapter.removeLike(intent.getLongExtra("value_newsfeed_id", -1), UserInfo.getInstance().getUid());
    }
}
