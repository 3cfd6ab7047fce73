/*
 * Routes each Message to the AbstractEvent of the EventType whose ordinal equals msg.what.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.utils.T;

public class EventHandler extends Handler
{
	/**
	 * Bypasses Handler's callback checks, so every message, posted ones included, goes straight to
	 * handleMessage.
	 */
	public void dispatchMessage(Message msg)
	{
		handleMessage(msg);
	}

	/**
	 * EventHandler
	 * 
	 * @param looper
	 *            Looper
	 */
	public EventHandler(Looper looper)
	{
		super(looper);
	}

	/**
	 * handleMessage
	 * 
	 * @param msg
	 *            Message
	 */
	public void handleMessage(Message msg)
	{
		// Values past the last ordinal are dropped; with four types, what 4 is ignored.
		if (msg.what <= EventType.values().length - 1)
		{
			EventType evenType = EventType.values()[msg.what];
			try
			{
				evenType.handler.handleMessage(msg);
			} catch (Throwable e)
			{
				e.printStackTrace();
				T.logRotate();
			}
		}
	}
}
