/*
 * Timer task fired by ReconnectStrategyImpl after the chosen delay. It checks the logout flag at
 * fire time, so a logout after scheduling stops ConnectionManager.start() from being called.
 */
package com.meltavex.sdk.talk.messagecenter;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.utils.T;

import java.util.TimerTask;

class ReconnectStrategyImpl$ReconnectTask extends TimerTask {
	@Override
	public void run() {
		T.verbose("ReconntionReceiver onReceiver");
		if (!TalkManager.INSTANCE.isLoggedOut()) {
			T.verbose("ReConnecionReceiver start connecion");
			ConnectionManager.start();
		} else {
			// 当前用户已登出，不处理
			T.verbose("ReConnecionReceiver do not restart connecionr");
		}
	}

}
