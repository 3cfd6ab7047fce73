/*
 * Holds the fields of an ack element, each tagged with its @Xml name. The from, to, msgkey,
 * last_msgkey, type and chat_type fields match the attributes in the sample above.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
  <ack xmlns="jabber:client" from="..." to="..." msgkey="m:13522915381316519597:20036827" 
  last_msgkey="m:13522915381316303763:20036827" type="20036827:p" chat_type="20036827"/>
*/
public class Ack extends XMPPNode implements IMessageNode {

	@Xml("from")
	public String from;
	@Xml("to")
	public String to;
	@Xml("msgkey")
	public String msgkey;
	@Xml("last_msgkey")
	public String lastMsgkey;
	@Xml("type")
	public String type;
	@Xml("chat_type")
	public String chatType;

	@Xml("local_id")
	public String localId;

	@Xml("ext_flag")
	public String extFlag;

	public Ack() {
		super("ack");
	}
	
	/**
	 * Both IMessageNode getters return the stored key strings unchanged, so either can be null
	 * until it is set.
	 */
	@Override
	public String getMsgId() {
		return msgkey;
	}
	@Override
	public String getLastMsgId() {
		return lastMsgkey;
	}
}
