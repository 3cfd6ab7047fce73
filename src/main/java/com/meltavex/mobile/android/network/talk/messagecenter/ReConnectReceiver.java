/*
 * Receiver that restarts the connection through ConnectionManager.connect when its broadcast
 * arrives, but only while a session key exists. With no key it does nothing beyond the log call.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.T;

/**
 * 对即时消息中心连接出现问题后，进行重连的广播接收者
 */
public final class ReConnectReceiver extends BroadcastReceiver {

	private final static ReConnectReceiver instance = new ReConnectReceiver();

	@Override
	public final void onReceive(Context context, Intent intent) {
		T.logStart();
		if (!TalkManager.INSTANCE.isSessionKeyEmpty()) {
			T.logStart();
			ConnectionManager.connect(TalkManager.INSTANCE.getApplication(),
					null);
		} else {
			T.logStart();

		}
	}
	
	private static ConnectionArgs connectionArgs = null;
}
