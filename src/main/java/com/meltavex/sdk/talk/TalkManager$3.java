/*
 * Connectivity receiver for TalkManager. On each broadcast it restarts the connection manager, but
 * only while the manager reports a logged-in user.
 */
package com.meltavex.sdk.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.sdk.talk.messagecenter.ConnectionManager;

class TalkManager$3 extends BroadcastReceiver {
    private TalkManager manager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.manager.isLoggedIn()) {
            return;
        }
        ConnectionManager.start();
    }

    TalkManager$3(TalkManager talkManager) {
        this.manager = talkManager;
    }


}
