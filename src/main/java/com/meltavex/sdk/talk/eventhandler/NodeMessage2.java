/*
 * IMessage2 created with needRetry false; its status and retry callbacks do nothing.
 */
package com.meltavex.sdk.talk.eventhandler;

import com.google.protobuf.GeneratedMessage;

public class NodeMessage2 extends IMessage2 {

	
	public NodeMessage2(GeneratedMessage message, EventType event) {
		super(message, event);
	}

	@Override
	public final void onRetry(int retryCount) {

	}

	@Override
	public final void onStatusChanged(int status) {

	}

}
