/*
 * Handler on the XML-message thread that sends every message, whatever its what value, to a new
 * XMLMessageActionEvent.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.sdk.talk.utils.T;

public class XMLMessageEventHandler extends Handler {
	public XMLMessageEventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void dispatchMessage(Message msg){
		// Bypasses Message and Handler callbacks, so only handleMessage sees messages.
		handleMessage(msg);
	}

	@Override
	public void handleMessage(Message message) {
		// Any Throwable is caught so a failing action does not stop the looper.
		try{
			new XMLMessageActionEvent().handleEvent(message);
		}catch(Throwable e){
			e.printStackTrace();
			T.logThrowable(e);
		}
			
		
	}
}
