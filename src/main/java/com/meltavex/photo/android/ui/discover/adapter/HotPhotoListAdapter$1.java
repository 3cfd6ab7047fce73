/*
 * Receives the remove-like broadcast and has the adapter drop the current user's likes from the
 * feed whose id the intent carries.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.UserInfo;

//动态行为
class HotPhotoListAdapter$1 extends BroadcastReceiver {
    private HotPhotoListAdapter adapter;

    HotPhotoListAdapter$1(HotPhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra yields -1, which removes nothing unless some item has feedId -1.
        long id = intent.getLongExtra("value_newsfeed_id", -1);
        adapter.removeLike(id, UserInfo.getInstance().getUid());
    }
}
