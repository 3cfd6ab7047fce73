/*
 * DB-then-UI request without argument or result: dbOperation runs onDbOperation and returns null.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

public abstract class SampleDBUIRequest extends DBInUiRequest
{
	public SampleDBUIRequest()
	{
		super(null);
	}

	@Override
	public Object dbOperation(Object arg)
	{
		onDbOperation();
		return null;
	}

	public abstract void onDbOperation();

	/**
	 * No-op unless overridden; it runs on the main thread.
	 */
	@Override
	public void onDbOperationFinishInUI(Object result, Object arg)
	{

	}
}
