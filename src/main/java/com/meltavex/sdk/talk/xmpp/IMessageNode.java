/*
 * Exposes a message's own key and its previous key as strings.
 */
package com.meltavex.sdk.talk.xmpp;

public interface IMessageNode {

	String getLastMsgId();

	String getMsgId();
}
