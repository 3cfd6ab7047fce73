package com.meltavex.mobile.android.network.talk.xmpp;

/**
 * A stanza that carries message keys.
 */
public interface IMessageNode {

	String getLastMsgId();

	String getMsgId();

}
