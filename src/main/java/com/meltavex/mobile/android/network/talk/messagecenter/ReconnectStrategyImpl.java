/*
 * Singleton that schedules reconnects on one Timer with growing delays. The first three retries
 * wait 5 s, the next three 20 s, and every later one 60 s. Connection.retryCount picks the delay
 * and is bumped on each schedule.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对网络连接出现问题的重连策略
 */
public class ReconnectStrategyImpl implements IReconnectStrategy {
	private final Timer timer;
	private TimerTask pendingTask;
	private static final ReconnectStrategyImpl sInstance = new ReconnectStrategyImpl();
	/**
	 * Filled by the static block to seven entries: 5, 5, 5, 20, 20, 20, -1.
	 */
	private static final ArrayList delays = new ArrayList();

	static {
		addDelays(5, 3);
		addDelays(20, 3);
		// -1：之后每次按 60 秒间隔重连
		addDelays(-1, 1);
	}

	private static void addDelays(int delay, int times) {
		for (int i = 0; i < times; i++) {
			delays.add(delay);
		}
	}

	private ReconnectStrategyImpl() {
		timer = new Timer();
	}

	public static ReconnectStrategyImpl getInstance() {
		return sInstance;
	}

	@Override
	public final synchronized void scheduleReconnect() {
		// Without a session key nothing is scheduled and retryCount is left unchanged.
		if (!TalkManager.INSTANCE.isSessionKeyEmpty()) {
			// The index clamps to the last entry. For example, retryCount 9 gives min(6, 9) = 6,
			// whose -1 means 60 000 ms.
			int delay = (Integer) delays.get(Math.min(delays.size() - 1,
					Connection.retryCount));
			T.logStart();
			pendingTask = new ReconnectTask();
			timer.schedule(pendingTask,
					(delay == -1 ? 60 : delay) * 1000);
			Connection.retryCount = Connection.retryCount + 1;
		}
	}

	@Override
	public final synchronized void cancel() {
		// Cancel the scheduled reconnect, then let purge drop the cancelled task.
		if (pendingTask != null) {
			pendingTask.cancel();
			pendingTask = null;
		}
		timer.purge();
	}
}
