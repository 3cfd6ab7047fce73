/*
 * Timer task that calls ConnectionManager.start when it runs, but only if a session key is
 * present.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.TimerTask;

/**
 * 设置一个重连的定时器TimerTask
 */
class ReconnectTask extends TimerTask {
	ReconnectTask() {
		
	}
	
	@Override
	public void run() {
		T.logStart();
		if (!TalkManager.INSTANCE.isSessionKeyEmpty()) {
			T.logStart();
			ConnectionManager.start();
		} else {
			T.logStart();
		}
	}
	
}
