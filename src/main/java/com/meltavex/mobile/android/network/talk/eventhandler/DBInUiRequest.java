/*
 * A database request whose finish callback is posted to the main thread, where
 * onDbOperationFinishInUI receives the same result and argument.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class DBInUiRequest extends DBRequest
{

	public DBInUiRequest(Object arg)
	{
		super(arg);
	}

	/**
	 * it will run in ui thread.
	 */
	public final void onDbOperationFinish(Object result, Object arg)
	{
		uiHandler.post(new Runnable()
		{
			private Object firstArg;
			private Object secondArg;
			private DBInUiRequest request;

			Runnable init(DBInUiRequest request, Object firstArg, Object secondArg)
			{
				this.request = request;
				this.firstArg = firstArg;
				this.secondArg = secondArg;
				return this;
			}

			@Override
			public void run()
			{
				try
				{
					// Throwables from the subclass callback are printed so they do not propagate
					// out of the main looper.
					request.onDbOperationFinishInUI(firstArg, secondArg);
				} catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}.init(this, result, arg));
	}

	/**
	 * Shared by all instances and built on the main looper when the class loads.
	 */
	private static Handler uiHandler = new Handler(Looper.getMainLooper());

	public abstract void onDbOperationFinishInUI(Object result, Object arg);

}
