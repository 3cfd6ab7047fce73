/*
 * Singleton reconnect scheduler backed by one Timer. scheduleReconnect picks a delay using
 * Connection.reconnectCount, queues a ReconnectTask and increments the count. markConnected resets
 * the count to 0, and cancelReconnect cancels the latest task and purges the timer.
 */
package com.meltavex.sdk.talk.messagecenter;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.utils.T;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 消息重连实现，采用渐进式调度.
 */
public class ReconnectStrategyImpl implements IReconnectStrategy {
	private static final ReconnectStrategyImpl INSTANCE = new ReconnectStrategyImpl();
	private final Timer                        timer    = new Timer();
	private ReconnectStrategyImpl$ReconnectTask pendingTask;

	private static final ArrayList             delays   = new ArrayList();

	private ReconnectStrategyImpl() {
	};

	static {
		// The table becomes 5, 5, 5, 20, 20, 20, -1; every retry index from 6 upward reads the
		// last entry.
		addDelay(5, 3);
		addDelay(20, 3);
		addDelay(-1, 1);
	}
	private static void addDelay(int second, int count) {
		for (int i = 0; i < count; i++) {
			delays.add(second);
		}
	}

	public static ReconnectStrategyImpl getInstance() {
		return INSTANCE;
	}

	public final synchronized void scheduleReconnect() {
		if (!TalkManager.INSTANCE.isLoggedOut()) {
			pendingTask = new ReconnectStrategyImpl$ReconnectTask();
			// Counts 0 to 2 wait 5 s and counts 3 to 5 wait 20 s. Count 6 and above read -1, which
			// getDelay turns into 60 s, giving 60000 ms here.
			timer.schedule(pendingTask, 1000 * getDelay(Connection.reconnectCount));
			Connection.reconnectCount++;
		}
	}

	public final synchronized void cancelReconnect() {
		if (pendingTask != null) {
			pendingTask.cancel();
			pendingTask = null;
		}
		timer.purge();
	}

	private static int getDelay(int retryCount) {
		int sec = (Integer) delays.get(Math.min(delays.size() - 1, retryCount));
		if (sec == -1) {
			sec = 60;
		}
		T.verbose("reconnect time %d", sec);
		return sec;
	}
}
