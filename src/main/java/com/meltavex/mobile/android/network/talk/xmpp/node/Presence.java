/*
 * Maps a presence element with sender, state, count and message-id attributes and optional x,
 * relay and stun children. Both IMessageNode getters return maxId, and msgkey is not used by them.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Presence extends XMPPNode implements IMessageNode {

	@Xml("from")
	public String from;
	@Xml("to")
	public String to;
	@Xml("msgkey")
	public String msgkey;
	@Xml("state")
	public String state;
	@Xml("type")
	public String type;
	@Xml("chat_type")
	public String chatType;
	@Xml("x")
	public X x = null;
	@Xml("text")
	public String text;
	@Xml("time")
	public String time;
	@Xml("count")
	public String count;
	@Xml("msgid")
	public String msgId;
	@Xml("maxid")
	public String maxId;
	
	
	@Xml("fname")
	public String fname;
	@Xml("connect_id")
	public String connectId;
	@Xml("relay")
	public Relay relay;
	@Xml("stun")
	public Stun stun;
	
	public Presence() {
		super("presence");
	}

	@Override
	public String getMsgId() {
		return maxId;
	}
	
	@Override
	public String getLastMsgId() {
		return maxId;
	}
	
	/**
	 * Returns from up to the first '@'. The asserts run only when assertions are enabled.
	 * Otherwise a null from throws NullPointerException, and a from without '@' makes indexOf
	 * return -1, so substring throws.
	 */
	public String getFromId() {
		assert !TextUtils.isEmpty(from);
		assert from.contains("@");
		return from.substring(0, from.indexOf("@"));
	}

}
