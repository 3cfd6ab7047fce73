/*
 * Handles the keep-alive alarm broadcast for one SocketConnection, sending a heartbeat while it is
 * active and shutting the alarm down once it is not.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SocketConnection$KeepConnectionReciver extends BroadcastReceiver {
    private SocketConnection connection;

    public SocketConnection$KeepConnectionReciver(SocketConnection socketConnection) {
        this.connection = socketConnection;
    }

    public void onReceive(Context context, Intent intent) {
        // Only in status 16 is a single space written, with a failed write passed to onError; any
        // other status cancels the alarm and unregisters this receiver.
        if (this.connection.status == 16) {
            try {
                this.connection.send(" ");
            } catch (Exception ex) {
                this.connection.onError(ex);
            }
        } else {
            this.connection.stopKeepAlive();
        }
    }
}
