/*
 * Broadcast receiver that calls ConnectionManager.connect with the application and null arguments
 * whenever a broadcast arrives. It does so only while TalkManager does not report a logout, so a
 * later broadcast never reconnects a user who has logged out.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.utils.T;

/**
 * 重连接收器.
 */
public final class ReConnectReceiver extends BroadcastReceiver {
	static private ConnectionArgs          pendingArgs;

	static {
		new ReConnectReceiver();
		pendingArgs = null;
	}

	/**
	 * 实现BroadcastReceiver定义的接口，未登出时启动连接.
	 * 
	 * @param context
	 *            接收到信息的上下文
	 * @param intent
	 *            接收到的消息
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		T.verbose("ReconntionReceiver onReceiver");
		if (!TalkManager.INSTANCE.isLoggedOut()) {
			T.verbose("ReConnecionReceiver start connecion");
			ConnectionManager.connect(TalkManager.INSTANCE.getApplication(),
					null);
		} else {
			// 当前用户已登出，不处理
			T.verbose("ReConnecionReceiver do not restart connecion.");
		}
	}

}
