/*
 * Node named "stream" collecting top-level children: message, ack, iq, presence, error and body
 * elements each go into a raw LinkedList that starts empty, while auth and success are single
 * nodes that stay null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.LinkedList;

@SuppressWarnings("rawtypes")
public class Stream extends XMPPNode {
	public Stream() {
		super("stream");
	}

	@Xml(value = "message")
	public LinkedList messages = new LinkedList();
	@Xml(value = "ack")
	public LinkedList acks = new LinkedList();
	@Xml(value = "iq")
	public LinkedList iqs = new LinkedList();
	@Xml(value = "presence")
	public LinkedList presences = new LinkedList();
	@Xml(value = "error")
	public LinkedList errors = new LinkedList();
	@Xml(value = "body")
	public LinkedList bodys = new LinkedList();
	@Xml(value = "auth")
	public XMPPNode auth;
	@Xml(value = "success")
	public Success success;
}
