/*
 * Handles the poll alarm broadcast for one HttpConnection. Holding its lock, it takes the wake
 * lock and wakes the thread waiting in pollLoop.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WakeReceiver extends BroadcastReceiver {

	private HttpConnection connection;

	 WakeReceiver(HttpConnection connection){
		this.connection = connection;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Acquiring before notifyAll keeps the device awake through the poll until pollLoop
		// releases the lock.
		synchronized (connection.lock) {
            connection.wakeLock.acquire();
            connection.lock.notifyAll();
        }
	}

}
