/*
 * Database work split into dbOperation and a finish callback; it stores a constructor argument and
 * defaults needTransaction to false.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

public abstract class DBRequest
{
	private Object arg;

	public Object getArg()
	{
		return arg;
	}

	public DBRequest(Object arg)
	{
		this.arg = arg;
	}

	public abstract Object dbOperation(Object arg);

	public abstract void onDbOperationFinish(Object result, Object arg);

	public boolean needTransaction()
	{
		return false;
	}
}
