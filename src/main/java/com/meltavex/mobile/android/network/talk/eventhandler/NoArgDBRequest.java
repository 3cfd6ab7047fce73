/*
 * DBRequest base for work needing no argument; getArg returns null.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

public abstract class NoArgDBRequest extends DBRequest
{
	public NoArgDBRequest()
	{
		super(null);
	}
}
