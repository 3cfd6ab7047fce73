/*
 * Singleton owning the "talk_events" looper thread and its EventHandler; obtainMessage returns
 * messages keyed by EventType ordinal and targeted at that handler.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.utils.T;

public enum EventHandlerThread
{
	INSTANCE;
	public Handler mHandler;
	private HandlerThread handlerThread;

	private EventHandlerThread()
	{
		init();
		T.logStart();
	}

	public static Message obtainMessage(EventType eventType)
	{
		EventHandlerThread eventHandlerThread = INSTANCE;
		// Restarts the thread and handler when the thread is missing or dead, so messages reach a
		// live looper.
		if (eventHandlerThread.handlerThread == null || (!eventHandlerThread.handlerThread.isAlive()))
		{
			eventHandlerThread.init();
		}
		Message message = eventHandlerThread.mHandler.obtainMessage(eventType.ordinal());
		Handler handler = eventHandlerThread.mHandler;
		message.setTarget(handler);
		return message;
	}

	private void init()
	{
		handlerThread = new HandlerThread("talk_events");
		handlerThread.start();
		// getLooper blocks until the new thread's looper is ready.
		mHandler = new EventHandler(handlerThread.getLooper());
	}
}
