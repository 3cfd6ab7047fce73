/*
 * Holds the single background looper that runs every EventType message, created when the enum
 * loads. obtainMessage is the entry point: it restarts the thread if it is missing or dead, then
 * returns a message whose what is the event's ordinal. mHandler is replaced on each restart, so
 * callers should read it after obtainMessage.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.sdk.talk.utils.T;

public enum EventHandlerThread {

	INSTANCE;

	private HandlerThread handlerThread;
	public Handler mHandler;

	private EventHandlerThread() {
		init();
		T.verbose("start EVENT THREAD");
	}

	public static Message obtainMessage(EventType eventType) {
		if (INSTANCE.handlerThread == null || !INSTANCE.handlerThread.isAlive()) {
			INSTANCE.init();
		}
		
		Message m = INSTANCE.mHandler.obtainMessage(eventType.ordinal());
		if (m.getTarget() != INSTANCE.mHandler) {
			T.warn("GET MESSAGE.target != INSTANCE.mHandler!!!!!!!!!!");
		}
		// Forces the target so sendToTarget reaches the current handler, even after a restart.
		m.setTarget(INSTANCE.mHandler);
		return m;
	}

	private void init() {
		handlerThread = new HandlerThread("talk_events");
		handlerThread.start();
		mHandler = new EventHandler(handlerThread.getLooper());
		
	}
}
