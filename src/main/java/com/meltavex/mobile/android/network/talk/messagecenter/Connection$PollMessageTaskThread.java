/*
 * Endless loop that drains the shared outgoing queue: it waits on Connection.LOCK while the queue
 * is empty or the network is poor, then flushes to the current connection, or fails messages
 * needing no retry.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.utils.T;

class Connection$PollMessageTaskThread extends Thread {
    @Override
    public void run() {
        T.logStart();
        while (true) {
            synchronized (Connection.LOCK) {
                if (Connection.pendingMessages.isEmpty() || !Utils.isNetworkWell()) { // 没有待发消息或网络不好时等待
                    try {
                        // Woken by notifyAll or by interrupt; the interrupt is swallowed and the
                        // loop checks again.
                        Connection.LOCK.wait();
                    } catch (InterruptedException ex) { // wait 期间被 interrupt 时会抛出 InterruptedException
                    }
                }
            }
            if (!Connection.pendingMessages.isEmpty()) {
                if (ConnectionManager.isConnected()) {
                    Connection.flushPendingMessages(ConnectionManager.currentConnection);
                } else if (!Utils.isNetworkWell()) {
                    Connection.failPendingMessages(); // 网络不好时，让不需要重试的消息失败
                }
            }
        }
    }
}
