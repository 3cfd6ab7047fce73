/*
 * Base thread for one server connection, plus the static outgoing queue that all connections
 * share. Callers enqueue IMessages under LOCK, which wakes the poll thread; subclasses supply
 * configure, connectLoop, sendBatch, buildStanza and onStopped. onConnected marks the connection
 * live, broadcasts success and flushes the queue; onError broadcasts failure, fails messages
 * needing no retry, then stops or asks the reconnect strategy to try again.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.ActionDispatcher;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Connection extends Thread {
	protected static final ConcurrentLinkedQueue pendingMessages = new ConcurrentLinkedQueue();
	public static final Object LOCK = new Object();
	private static AtomicInteger threadCounter = new AtomicInteger(0);
	// 消息轮询线程，创建后立即启动
	private static Connection$PollMessageTaskThread pollThread = new Connection$PollMessageTaskThread() {
		{
			// Started from the anonymous subclass's initializer, so the poll thread runs as soon
			// as Connection is loaded.
			start();
		}
	};
	public static String loginParams = null;
	public static int retryCount = 0;
	/**
	 * Must be set through setReconnectStrategy before onError or onConnected run, as both call it
	 * with no null check.
	 */
	private static IReconnectStrategy reconnectStrategy = null;

	private volatile boolean stopped = false;
	/**
	 * 1 when built, 0 once stopped, 16 once connected.
	 */
	public volatile int status = 0;
	public volatile int attemptCount = 0;

	public static void setReconnectStrategy(IReconnectStrategy strategy) {
		reconnectStrategy = strategy;
	}

	public Connection(ConnectionArgs connectionArgs) {
		super("connecion-" + threadCounter.getAndIncrement());

		this.status = 1;
		configure(connectionArgs);
		// Built only by the first connection created, from TalkManager's protocol version, app id,
		// from id and session name; later connections reuse it.
		if (TextUtils.isEmpty(loginParams)) {
			loginParams = String.format(" to='talk.example' v='%d' c_appid='%d' c_fromid='%d' c_version='%s' xml:lang='zh_CN' ", 
					TalkManager.INSTANCE.getProtocolVersion(), TalkManager.INSTANCE.getAppId(),
					TalkManager.INSTANCE.getFromId(), TalkManager.INSTANCE.getSessionName());
		}
	}

	static void flushPendingMessages(Connection connection) {
		assert (connection != null);

		// The queue is copied and cleared under LOCK, then sent outside it, so enqueueMessage is
		// not blocked while sendBatch works.
		ArrayList copy = new ArrayList();
		synchronized (LOCK) {
			copy.addAll(pendingMessages);
			pendingMessages.clear();
		}
		connection.sendBatch(copy);
	}

	protected static void dispatchActions(LinkedList actions) {
		// Null or empty lists do nothing; any Throwable from dispatching is swallowed.
		if (actions != null && !actions.isEmpty()) {
			try {
				ActionDispatcher.dispatchNodes(actions);
			} catch (Throwable e) {
			}
			return;
		}
	}

	public static void onIdle() {
	}

	protected abstract void connectLoop();

	@Override
	public void run() {
		ConnectionEvent.sendState(1);

		this.connectLoop();
	}

	public static void enqueueMessage(IMessage msg) {
		synchronized (LOCK) {
			pendingMessages.add(msg);
			LOCK.notifyAll();
		}
	}

	public static void removeMessage(IMessage msg) {
		synchronized (LOCK) {
			pendingMessages.remove(msg);
		}
	}

	public static void failPendingMessages() {
		synchronized (LOCK) {
			Iterator iterator = pendingMessages.iterator();
			while (iterator.hasNext()) {
				IMessage msg = (IMessage) iterator.next();
				// Messages needing retry stay queued for a later connection; the rest get failure
				// status 3 and are dropped.
				if (!msg.needRetry()) {
					msg.sendWithStatus(3);
					iterator.remove();
				}

			}

		}
	}

	protected abstract String buildStanza(int corlectionId, Object... args);

	protected abstract void configure(ConnectionArgs connectionArgs);

	protected final void onLoginError(LoginErrorException ex) {
		this.onError(ex);
	}

	protected final synchronized void onError(Exception ex) {
		T.logRotate();
		// 通知连接失败，并让不需要重试的消息失败
		ConnectionEvent.sendState(3);
		failPendingMessages();

		// An empty session key stops the connection; otherwise it is marked not stopped and a
		// reconnect is scheduled, with status 0 either way.
		this.setStopped(TalkManager.INSTANCE.isSessionKeyEmpty());
		if (!stopped && !TalkManager.INSTANCE.isSessionKeyEmpty()) {
			T.logStart();
			reconnectStrategy.scheduleReconnect();
		}

		T.logStart();
		if (ConnectionManager.currentConnection == this) {
			ConnectionManager.currentConnection = null;
		}

	}

	protected abstract void sendBatch(List<IMessage> nodeMessageList);

	public final synchronized void setStopped(boolean isStopped) {
		T.logStart();
		this.stopped = isStopped;
		this.status = 0;
		this.onStopped();
	}

	protected abstract void onStopped();

	protected final synchronized void onConnected() {
		this.status = 16;
		this.stopped = false;
		retryCount = 0;
		// Wakes any thread waiting on LOCK; the poll thread is also interrupted below.
		synchronized (LOCK) {
			LOCK.notifyAll();
		}

		ConnectionEvent.sendState(4);
		flushPendingMessages(this);
		reconnectStrategy.cancel();
		TalkManager.loginTypeWeb = false;
		if (pollThread != null) {
			pollThread.interrupt();
		}
	}
}
