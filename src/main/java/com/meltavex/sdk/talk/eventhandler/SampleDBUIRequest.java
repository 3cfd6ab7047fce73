/*
 * Adapts DBInUiRequest to two hooks: runDbOperation on the event thread, then onUiFinished on the
 * main thread; the result is always null.
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class SampleDBUIRequest extends DBInUiRequest {

	public SampleDBUIRequest() {
		super(null);
	}

	@Override
	public final Object dbOperation(Object arg) {
		runDbOperation();
		return null;
	}

	public abstract void runDbOperation();

	public abstract void onUiFinished();

	@Override
	public final void onFinishedOnUi() {
		onUiFinished();
	}

}
