/*
 * Outgoing protobuf message that schedules itself on the event thread, where the EventType chosen
 * at construction decides which handler processes it. Every send path builds a message with arg1
 * as the status and obj as this object. The handler then reports back through setStatus and, when
 * retrying, retry. toByteArray wraps any message that is not already a Protocol$Packet before
 * serialising it.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Message;

import client.net.Protocol$Packet;
import client.net.ProtocolFactory;

import com.google.protobuf.GeneratedMessage;

public abstract class IMessage2 {

	public final boolean needRetry() {
		return mNeedRetry;
	}
	
	public GeneratedMessage message;
	
	private final boolean mNeedRetry;
	
	/**
	 * retry pre-increments this, so the first onRetry call receives 1, the second 2.
	 */
	private int mRetryCount = 0;
	private final EventType eventType;
	
	public IMessage2(GeneratedMessage message, EventType event) {
		this(message, event, false);
	}

	public IMessage2(GeneratedMessage message, EventType event, boolean needRetry) {
		mNeedRetry = needRetry;
		eventType = event;
		this.message = message;
		
	}

	public abstract void onRetry(int retryCount);

	public final void retry() {
		onRetry(++mRetryCount);
	}

	public abstract void onStatusChanged(int status);

	// status 2: send the message
	public final void send() {
		sendWithStatus(2);
	}

	public final void sendDelayed(int delayMillis) {
		sendWithStatus(2, delayMillis);
	}

	public final void sendWithStatus(int status) {
		sendWithStatus(status, 0);
	}

	public final void setStatus(int status) {
		onStatusChanged(status);
	}
	
	@Override
	public String toString() {
		return message.toString();
	}

	public final byte[] toByteArray() {
		if (message instanceof Protocol$Packet) {
			return message.toByteArray();
		}
		Protocol$Packet packet = ProtocolFactory.getInstance().completeMessageBody(message);
		// Null when the factory cannot build a packet for this body.
		return packet == null ? null : packet.toByteArray();
	}

	private void sendWithStatus(int status, int delayed) {
		Message msg = EventHandlerThread.obtainMessage(eventType);
		msg.obj = this;
		msg.arg1 = status;

		// A delay of exactly zero sends at once; any other value goes through sendMessageDelayed.
		if (delayed == 0) {
			EventHandlerThread.INSTANCE.mHandler.sendMessage(msg);
		} else {
			EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(msg, delayed);
		}
	}

	public final GeneratedMessage getMessage() {
		return message;
	}

}
