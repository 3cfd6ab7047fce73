/*
 * Empty concrete subclass of IMessage with no members.
 */
package com.meltavex.sdk.talk.eventhandler;

public class NodeMessage extends IMessage {
	
}
