/*
 * Drives each outgoing action on the event-handler thread, picking the step by the message's arg1
 * code. A SEND records the node message and its action in two parallel static lists, hands the
 * message to ConnectionManager and schedules a delayed RETRY. A timeout or a send failure either
 * resends within a four-minute window or gives up. A RECV carrying the server's reply cancels the
 * timers, drops the matching entries and lets the action process the reply node.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.messagecenter.Connection;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * 处理 Action 的发送、超时重试以及服务器的回应
 */
public class ActionEvent extends AbstractEvent {

	/**
	 * 需要等到服务器回应的 action
	 * 
	 * @see ActionEvent#pendingResponses
	 */
	public static final LinkedList<Action> pendingActions = new LinkedList<Action>();
	/**
	 * Node messages still waiting for a reply; each one's action also sits in pendingActions, and
	 * recvAction finds entries here by action identity.
	 */
	private static final ArrayList<ResponsableNodeMessage> pendingResponses = new ArrayList<ResponsableNodeMessage>();
	/**
	 * 发送该任务，并等待服务器的回应
	 */
	private static final int SEND = 2;
	/**
	 * 发送失败
	 */
	private static final int SEND_FAILED = 3;
	/**
	 * 发送成功
	 */
	private static final int SEND_SUCCESS = 4;
	/**
	 * 等待回应超时，需要重试
	 */
	private static final int RETRY = 5;
	/**
	 * 收到服务器的回应
	 */
	private static final int RECV = 6;
	/**
	 * 默认延时：
	 * wifi情况下 30秒：发出请求后，如果 30秒后尚未收到服务器回应，则重新发送这条 action
	 * 非 wifi 情况下 60秒：
	 */
	private static long retryDelayMillis() {
		final long ret;
		// Checked on every call, so a timer scheduled after switching networks uses the new value:
		// 30000 ms on wifi, 60000 ms otherwise.
		if (Utils.isWifiOn()) {
			ret = TimeUnit.SECONDS.toMillis(30);
		} else {
			ret = TimeUnit.SECONDS.toMillis(60);
		}
		return ret;
	}

	/**
	 * 移除 isResponseAction() 为 true 的 action
	 */
	public static void removeFinishedActions() {
		// Iterator.remove drops entries during the walk without a ConcurrentModificationException.
		for (final Iterator<Action> iterator = pendingActions.iterator(); iterator.hasNext();) {
			final Action action = iterator.next();
			if (action.isResponseAction()) {
				iterator.remove();
			}
		}
	}
	
	public ActionEvent() {
	}

	@Override
	public final void handleMessage(Message msg) {
		final Handler handler = EventHandlerThread.INSTANCE.mHandler;
		// Codes not listed reach default and are ignored.
		switch (msg.arg1) {
		case SEND:
			dispatchAction(msg);
			break;
		case SEND_FAILED:
		case RETRY:
			retryAction(msg, handler);
			break;
		// SEND_SUCCESS only records status 4; the RETRY timer armed at send time stays queued
		// until a reply or a retry cancels it.
		case SEND_SUCCESS:
			((ResponsableNodeMessage) msg.obj).setStatus(msg.arg1);
			break;
		case RECV:
			recvAction(msg, handler);
			break;
		default:
			break;
		}
	}

	/**
	 * 记录并发送该 action，超时后以 RETRY 触发重试
	 * @param msg
	 */
	private void dispatchAction(Message msg) {
		// 当需要等待服务器回应时，记录该 action
		final ResponsableNodeMessage nodeMessage = (ResponsableNodeMessage) msg.obj;
		final Action action = nodeMessage.getAction();

		// A node message dispatched again is not added twice, so a resend keeps one entry in each
		// list.
		if (!pendingResponses.contains(nodeMessage)) {
			pendingResponses.add(nodeMessage);
			pendingActions.add(action);
		}
		T.logStart();
		nodeMessage.setStatus(msg.arg1);
		ConnectionManager.sendMessage(nodeMessage);
		// The timer carries the node message as obj, and that object is what the removeMessages
		// calls in retryAction and recvAction match on to cancel it.
		final Message delayed = EventHandlerThread.obtainMessage(EventType.ACTION);
		delayed.arg1 = RETRY;
		delayed.obj = nodeMessage;
		EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(delayed, retryDelayMillis());
	}

	private void retryAction(Message msg, final Handler handler) {
		final ResponsableNodeMessage nodeMessage = (ResponsableNodeMessage) msg.obj;
		// Cancels any timer still queued for this node message, so a failure and a timeout do not
		// both trigger a resend.
		handler.removeMessages(EventType.ACTION.ordinal(), nodeMessage);
		// 加入队列未超过 4 分钟且需要重试时重新发送，否则放弃并移除
		if (System.currentTimeMillis() - nodeMessage.getAddQueueTime() < TimeUnit.MINUTES.toMillis(4)
				&& nodeMessage.needRetry()) {
			T.logStart();
			nodeMessage.retry();
			// Example: queued 3 minutes ago with needRetry true, a RETRY (timeout) resends at
			// once, while a SEND_FAILED waits sendDelayed of 30000 or 60000 ms; queued 5 minutes
			// ago, it falls through and is given up.
			if (msg.arg1 == RETRY) {
				nodeMessage.send();
			} else {
				nodeMessage.sendDelayed((int) retryDelayMillis());
			}
			return;
		}
		// Giving up: take it off the outgoing queue, record the final code (3 or 5), and drop it
		// from both pending lists.
		Connection.removeMessage(nodeMessage);
		nodeMessage.setStatus(msg.arg1);
		T.logStart();
		pendingActions.remove(nodeMessage.getAction());
		pendingResponses.remove(nodeMessage);
	}

	private void recvAction(Message msg, final Handler handler) {
		@SuppressWarnings("unchecked")
		final Pair<Action, XMPPNode> pair = (Pair<Action, XMPPNode>) msg.obj;
		final Action action = pair.first;
		final XMPPNode node = pair.second;
		
		// 取消超时设置
		handler.removeMessages(EventType.ACTION.ordinal(), action);
		if (action.isResponseAction()) {
			T.logStart();
			pendingActions.remove(action);
		}
		// 删除 所有简单重试
		for (final Iterator it = pendingResponses.iterator(); it.hasNext();) {
			final ResponsableNodeMessage nodeMessage = (ResponsableNodeMessage) it.next();
			// Matches by reference, so every node message built around this same Action instance
			// is marked RECV (6), has its timer cancelled and is removed.
			if (nodeMessage.getAction() == action) {
				nodeMessage.setStatus(msg.arg1);
				handler.removeMessages(EventType.ACTION.ordinal(), nodeMessage);
				it.remove();
			}
		}

		// setTransactionSuccessful is reached only if dispatchNode returns normally;
		// endTransaction runs either way.
		if (action.needTransaction()) {
			ActiveAndroid.beginTransaction();
			try {
				action.dispatchNode(node);
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		} else {
			action.dispatchNode(node);
		}
	}

}
