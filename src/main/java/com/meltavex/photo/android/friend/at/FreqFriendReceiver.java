/*
 * Receiver that AtLogic registers for frequent-friend broadcasts; on each non-null intent it reads
 * the "friends" string and "from_which" int extras.
 */
package com.meltavex.photo.android.friend.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FreqFriendReceiver extends BroadcastReceiver {
    public FreqFriendReceiver(AtLogic atLogic) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.getStringExtra("friends");
            intent.getIntExtra("from_which", -1);
        }
    }
}
