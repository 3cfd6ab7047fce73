/*
 * Empty base type with no members; NodeMessage extends it.
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class IMessage {
	
}
