/*
 * A database request whose completion callback is moved onto the main thread, so subclasses can
 * update the UI afterwards.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class DBInUiRequest extends DBRequest {

	
	private Handler uiHandler;
	public DBInUiRequest(Object arg) {
		super(null);
		uiHandler = new Handler(Looper.getMainLooper());
	}

	
	public abstract void onFinishedOnUi();
	@Override
	public final void onDbOperationFinish(Object arg, Object result) {
		// Called on the event thread; the post hands completion to the main looper.
		uiHandler.post(new UiFinishRunnable(this, arg, result));
	}

}
