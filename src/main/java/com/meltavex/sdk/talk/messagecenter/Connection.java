/*
 * Abstract connection thread plus a static outgoing queue shared by all instances. enqueueMessage
 * adds to pendingMessages under messageLock and wakes the poll thread, which calls flushMessages
 * to move the whole queue into the subclass's dispatchMessages. markConnected resets the retry
 * count and cancels reconnects. onConnectionLost fails non-retryable messages, closes the socket
 * and schedules a reconnect unless logged out.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.ActionDispatcher2;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.XMLMessageActionDispatcher;
import com.meltavex.sdk.talk.eventhandler.IMessage2;
import com.meltavex.sdk.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 连接基类，实现基本的连接管理。
 * 
 */
public abstract class Connection extends Thread {

	/** 待发送的消息列表 * */
	protected static final ConcurrentLinkedQueue pendingMessages;
	/** 客户端消息发送队列锁 * */
	public static final Object messageLock = new Object();

	private static AtomicInteger threadCounter;

	static {
		pendingMessages = new ConcurrentLinkedQueue();
		threadCounter = new AtomicInteger(0);
	}

	/** 消息发送线程，创建后立即启动 * */
	private static Connection$PollMessageTaskThread pollThread = new Connection$PollMessageTaskThread() {
		{
			// Started during class initialisation, so the sender loop runs before any Connection
			// is built or any message is enqueued.
			start();
		}
	};

	/** 登陆参数 * */
	private static String connectParams = null;
	/** 连接重试次数 * */
	public static int reconnectCount = 0;
	/** 连接重试策略 * */
	private static IReconnectStrategy reconnectStrategy = null;
	/** 是否登出 * */
	private volatile boolean loggedOut = false;

	/** 连接当前状态 * */
	public volatile int state = CONNECTION_STATE_NONE;
	/** 上一次连接状态 * */
	public volatile int lastState = CONNECTION_STATE_NONE;

	/**
	 * Ctor1.
	 * 
	 * @param connectionArgs
	 *            连接参数
	 */
	public Connection(ConnectionArgs connectionArgs) {
		// init runs inside this constructor, before subclass field initialisers have been applied,
		// so init must not rely on them.
		super("connecion-" + threadCounter.getAndIncrement());
		state = CONNECTION_STATE_CONNECTING;
		init(connectionArgs);

		if (TextUtils.isEmpty(connectParams)) {
			connectParams = String
					.format(" to='talk.m.meltavex.com' v='%d' c_appid='%d' c_fromid='%d' c_version='%s' xml:lang='zh_CN' ",
							TalkManager.INSTANCE.getVersion(),
							TalkManager.INSTANCE.getSourceId(),
							TalkManager.INSTANCE.getFromId(),
							TalkManager.INSTANCE.getAppKey());
		}
	}

	/**
	 * 刷消息列表.
	 * 
	 * @param connection
	 *            连接
	 */
	static void flushMessages(Connection connection) {
		assert connection != null;
		ArrayList messages = new ArrayList();
		// Copy and clear share one lock hold, so a message added concurrently is neither lost nor
		// left queued after being copied. Dispatch runs outside the lock so enqueueMessage is not
		// blocked by it.
		synchronized (messageLock) {
			messages.addAll(pendingMessages);
			pendingMessages.clear();
		}
		connection.dispatchMessages(messages);
	}

	/**
	 * 设置连接重试策略.
	 * 
	 * @param strategy
	 *            重试策略接口
	 */
	public static void setReconnectStrategy(IReconnectStrategy strategy) {
		reconnectStrategy = strategy;
	}

	public static void enqueueMessage(IMessage2 message) {
		// Adding and notifying under the lock the poll thread waits on keeps the wake-up from
		// slipping between its check and its wait.
		synchronized (messageLock) {
			pendingMessages.add(message);
			messageLock.notifyAll();
		}
	}

	public static void removeMessage(IMessage2 message) {
		synchronized (messageLock) {
			pendingMessages.remove(message);
		}
	}

	/**
	 * Null is skipped and any Throwable from the dispatcher is swallowed, so it never reaches the
	 * caller. dispatchProtobuf follows the same pattern.
	 */
	protected static void dispatchXmppNode(XMPPNode node) {
		if (null != node) {
			try {
				XMLMessageActionDispatcher.dispatchNode(node);
			} catch (Throwable e) {
			}
		}
	}

	protected static void dispatchProtobuf(GeneratedMessage message) {
		if (null != message) {
			try {
				ActionDispatcher2.dispatchMessage(message);
			} catch (Throwable e) {
			}
		}
	}

	public static void reset() {
	}

	/**
	 * 连接失败时，处理发送队列中的消息，重传的消息将在后续的重连操作中xmpp握手成功后立马发送。
	 */
	public static void failPendingMessages() {
		synchronized (messageLock) {
			// Non-retryable messages get sendWithStatus(3) and leave the queue; retryable ones
			// stay for the flush that markConnected triggers.
			Iterator iterator = pendingMessages.iterator();
			while (iterator.hasNext()) {
				IMessage2 message = (IMessage2) iterator.next();
				if (!message.needRetry()) {
					message.sendWithStatus(3);
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 初始化连接.
	 * 
	 * @param connectionArgs
	 *            连接参数
	 */
	protected abstract void init(ConnectionArgs connectionArgs);

	/**
	 * 连接错误回调.
	 * 
	 * @param exception
	 * */
	protected synchronized final void onConnectionLost(Exception exception) {
		T.logThrowable(exception);
		ConnectionEvent.postConnectionState(3);
		failPendingMessages();
		disconnect(TalkManager.INSTANCE.isLoggedOut());
		// disconnect above copied TalkManager's logout flag into loggedOut. reconnectStrategy must
		// be set beforehand or this call fails with NullPointerException.
		if (!loggedOut && !TalkManager.INSTANCE.isLoggedOut()) {
			T.verbose("onConnecionLost beginReconnect");
			reconnectStrategy.scheduleReconnect();
		}

		T.verbose("onConnectionLost set ConnectionManager.sConnection = null");
		// Cleared only when it still refers to this instance, so a newer connection installed
		// meanwhile survives.
		if (ConnectionManager.sConnection == this) {
			ConnectionManager.sConnection = null;
		}
	}

	/**
	 * 分发消息.
	 * 
	 * @param messages
	 *            消息列表
	 */
	protected abstract void dispatchMessages(List messages);

	/**
	 * 连接登出.
	 * 
	 * @param loggedOut
	 *            是否完全退出
	 */
	public synchronized final void disconnect(boolean loggedOut) {
		T.verbose("Connecion disconnect, isLogout:%b", loggedOut);
		this.loggedOut = loggedOut;
		state = CONNECTION_STATE_NONE;
		closeSocket();
	}

	/** run函数实现.* */
	protected abstract void doRun();

	/** 关闭连接.* */
	protected abstract void closeSocket();

	/**
	 * 连接建立成功回调，做一些刷新操作。
	 */
	protected synchronized final void markConnected() {
		// State becomes COMPLETED (16) while the posted event reports CONNECTED (4).
		// reconnectCount returns to 0 so the next loss starts again at the first delay.
		state = CONNECTION_STATE_COMPLETED;
		loggedOut = false;
		reconnectCount = 0;
		// 刷一下消息队列
		synchronized (messageLock) {
			messageLock.notifyAll();
		}
		ConnectionEvent.postConnectionState(CONNECTION_STATE_CONNECTED);
		// Sends the backlog directly on this connection, then cancels any timer-scheduled retry so
		// it does not fire after success.
		flushMessages(this);
		reconnectStrategy.cancelReconnect();
		// 重置消息发送开关
		TalkManager.sendingEnabled = false;
		// 唤醒消息发送线程
		if (null != pollThread) {
			// Interrupting ends a wait in the poll thread, whose loop catches the exception and
			// rechecks the queue.
			pollThread.interrupt();
		}
	}

	@Override
	public void run() {
		ConnectionEvent.postConnectionState(CONNECTION_STATE_CONNECTING);
		doRun();
	}

	/*
	 * 处理连接状态
	 */
	/** 初始状态 * */
	public static final int CONNECTION_STATE_NONE = 0;
	/** 连接服务器 * */
	public static final int CONNECTION_STATE_CONNECTING = 1;
	/** 长连接成功 * */
	public static final int CONNECTION_STATE_CONNECTED = 4;

	/** 登录成功 * */
	public static final int CONNECTION_STATE_COMPLETED = 16;

}
