/*
 * Main-thread task posted by DBInUiRequest that calls the request's onFinishedOnUi.
 */
package com.meltavex.sdk.talk.eventhandler;

class UiFinishRunnable implements Runnable {
	private DBInUiRequest request;
	private Object arg;
	private Object result;
	
	UiFinishRunnable(DBInUiRequest r, Object arg, Object result) {
		request = r;
		this.arg = arg;
		this.result = result;
		
	}
	
	@Override
	public void run() {
		// Errors are printed, not rethrown, so the main looper keeps running.
		try {
			this.request.onFinishedOnUi();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
