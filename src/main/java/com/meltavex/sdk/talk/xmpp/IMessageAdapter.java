/*
 * Adapts a protobuf Chat.SR message to IMessageNode, exposing its message keys as strings and its
 * local id, and returning the wrapped message through getMessage.
 */
package com.meltavex.sdk.talk.xmpp;

import client.net.chat.Chat;

import com.google.protobuf.GeneratedMessage;

public class IMessageAdapter implements IMessageNode {
	private boolean hasSource = false;

	private Chat.SR source;

	private boolean flagged = false;

	public IMessageAdapter(Chat.SR source) {
		hasSource = true;
		this.source = source;
	}

	@Override
	public String getLastMsgId() {
		// The keys are numbers in the message; String.valueOf turns them into decimal strings.
		return hasSource ? String.valueOf(source.getLastMsgKey()) : String
				.valueOf(((Chat.Msg) null).getLastMsgkey());
	}

	@Override
	public String getMsgId() {
		return hasSource ? String.valueOf(source.getMsgkey()) : String
				.valueOf(((Chat.Msg) null).getMsgkey());
	}

	public final long getLocalId() {
		return hasSource ? source.getLocalid() : ((Chat.Msg) null).getLocalid();
	}

	public final GeneratedMessage getMessage() {
		return hasSource ? source : null;
	}

}
