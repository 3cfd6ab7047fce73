/*
 * Handler on the event thread that routes each message to the AbstractEvent of the EventType whose
 * ordinal equals its what value.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.sdk.talk.utils.T;

public class EventHandler extends Handler {
	public EventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void dispatchMessage(Message msg){
		handleMessage(msg);
	}

	@Override
	public void handleMessage(Message message) {
		// Unknown ordinals are dropped; with four EventType values, what 4 is ignored.
		if(message.what > EventType.values().length - 1){
			return;
		}
		// Throwables are caught so one failing event cannot stop the looper.
		try{
			// handle event.
			EventType.values()[message.what].event.handleEvent(message);
		}catch(Throwable e){
			e.printStackTrace();
			T.logThrowable(e);
		}
			
		
	}
}
