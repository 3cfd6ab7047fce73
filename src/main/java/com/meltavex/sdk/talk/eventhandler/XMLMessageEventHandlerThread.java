/*
 * Singleton owning a separate looper for XML message actions, built when the enum loads.
 * obtainMessage restarts the thread if it is missing or dead and returns a message aimed at the
 * current handler; it sets no what value.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.sdk.talk.utils.T;

public enum XMLMessageEventHandlerThread {

	INSTANCE;

	private HandlerThread handlerThread;
	public Handler mHandler;

	private XMLMessageEventHandlerThread() {
		init();
		T.verbose("start EVENT THREAD");
	}

	private void init() {
		handlerThread = new HandlerThread("talk_events");
		handlerThread.start();
		mHandler = new XMLMessageEventHandler(handlerThread.getLooper());
		
	}
	
	public static Message obtainMessage() {
		if (INSTANCE.handlerThread == null || !INSTANCE.handlerThread.isAlive()) {
			INSTANCE.init();
		}
		
		Message m = INSTANCE.mHandler.obtainMessage();
		if (m.getTarget() != INSTANCE.mHandler) {
			T.warn("GET MESSAGE.target != INSTANCE.mHandler!!!!!!!!!!");
		}
		// Forces the target so sendToTarget reaches the handler created by the latest init.
		m.setTarget(INSTANCE.mHandler);
		return m;
	}

	
}
