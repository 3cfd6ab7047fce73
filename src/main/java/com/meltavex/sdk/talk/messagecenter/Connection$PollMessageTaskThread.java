/*
 * Background sender loop. It waits on Connection.messageLock until the queue is non-empty and
 * Utils.isNetworkWell() is true. It then hands the queue to the live connection, or fails
 * non-retryable messages when the network is reported bad.
 */
package com.meltavex.sdk.talk.messagecenter;

import com.meltavex.sdk.talk.utils.T;

class Connection$PollMessageTaskThread extends Thread {
	public void run() {
		T.verbose("PollMessageTaskThread start");
		while (true) {
			// 任务线程首先等待消息列表的唤醒
			synchronized (Connection.messageLock) {
				if (!Connection.pendingMessages.isEmpty() && Utils.isNetworkWell()) {
					;
				} else {
					try {
						Connection.messageLock.wait();
					} catch (InterruptedException ex) {
					}
				}
			}
			if (!Connection.pendingMessages.isEmpty()) {
				if (ConnectionManager.isConnected()) {
					Connection.flushMessages(ConnectionManager.sConnection);
				} else if (!Utils.isNetworkWell()) {
					Connection.failPendingMessages();
				}
			}
		}
	}
}
