package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

/**
 * 这个类默认情况下只需要尝试一次发送即可. 如果发送失败，不会再次尝试.
 * 
 * @see IMessage#IMessage(XMPPNode, EventType, boolean)
 */
public abstract class IMessage {
	/**
	 * Retry is off unless requested in the constructor.
	 */
	private boolean mNeedRetry = false;
	private int mRetryCount = 0;

	/**
	 * Picks which event handler processes this message.
	 */
	private final EventType kType;

	/**
	 * content
	 */
	private String mContent;

	/**
	 * node
	 */
	private XMPPNode mNode;

	/**
	 * 这个类默认情况下只需要尝试一次发送即可. 如果发送失败，不会再次尝试.
	 * 
	 * @param node
	 *            XMPPNode
	 * @param type
	 *            EventType
	 */
	public IMessage(XMPPNode node, EventType type) {
		this(node, type, false);
	}

	/**
	 * A IMessage
	 * 
	 * @param node
	 *            XMPPNode
	 * @param type
	 *            EventType
	 * @param needRetry
	 *            boolean
	 */
	public IMessage(XMPPNode node, EventType type, boolean needRetry) {
		super();
		this.mNeedRetry = needRetry;
		this.kType = type;
		setNode(node);
	}

	/**
	 * getContent
	 * 
	 * @return String
	 */
	public final String getContent() {
		return mContent;
	}

	/**
	 * node
	 * 
	 * @return XMPPNode
	 */
	public final XMPPNode getNode() {
		return mNode;
	}

	/**
	 * needRetry
	 * 
	 * @return boolean
	 */
	public final boolean needRetry() {
		return mNeedRetry;
	}

	/**
	 * onRetry
	 * 
	 * @param retryCount
	 *            int
	 */
	public abstract void onRetry(int retryCount);

	/**
	 * onStatusChanged
	 * 
	 * @param status
	 *            int
	 */
	public abstract void onStatusChanged(int status);

	/**
	 * retry 重发
	 */
	public final void retry() {
		// The first retry passes 1 to onRetry.
		mRetryCount++;
		onRetry(mRetryCount);
	}

	/**
	 * send
	 */
	public final void send() {
		// send and sendDelayed both pass status 2 as arg1.
		sendWithStatus(2);
	}

	/**
	 * send
	 */
	public final void sendDelayed(int delayMillis) {
		sendWithStatus(2, delayMillis);
	}

	/**
	 * sendWithStatus
	 * 
	 * @param status
	 *            int
	 */
	public final void sendWithStatus(int status) {
		sendWithStatus(status, 0);
	}

	/**
	 * send
	 */
	public final void sendWithStatus(int status, int delayMillis) {
		// Restarts the event thread if needed. what is the type ordinal, obj is this message, arg1
		// is the status.
		Message msg = EventHandlerThread.obtainMessage(kType);
		msg.obj = this;
		msg.arg1 = status;
		EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(msg,
				delayMillis);
	}

	/**
	 * setNode
	 * 
	 * @param mNode
	 *            XMPPNode
	 */
	public final void setNode(XMPPNode mNode) {
		this.mNode = mNode;
		// node must not be null. Content is a snapshot taken now, so later node changes are not
		// reflected until setNode is called again.
		this.mNode.finishSetValues();
		this.mContent = mNode.toXMLString();
	}

	/**
	 * setStatus
	 * 
	 * @param status
	 *            int
	 */
	public final void setStatus(int status) {
		// Only notifies the subclass; no status is stored here.
		onStatusChanged(status);
	}

}
