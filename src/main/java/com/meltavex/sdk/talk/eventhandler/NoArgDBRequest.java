/*
 * Base for database requests without an argument, so getArg() returns null.
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class NoArgDBRequest extends DBRequest {

	public NoArgDBRequest(){
		super(null);
	}
}
