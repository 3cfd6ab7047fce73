/*
 * Maps a body element that can carry auth, text, image, voice and success children, along with
 * lists of pushmsg, message and newsstatus entries.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Body extends XMPPNode {
	@Xml("sid")
	public String sid;
	@Xml("version")
	public String version;
	@Xml("auth")
	public XMPPNode auth;
	@Xml("action")
	public String action;
	@Xml("text")
	public XMPPNode text;
	@Xml("type")
	public String type;
	@Xml("image")
	public Img img;

	@Xml("msgkey")
	public String msgkey; // 用于ack节点
	
	/**
	 * The three list fields start as empty raw lists, so they can be iterated without a null check
	 * unless another value replaces them.
	 */
	@Xml("pushmsg")
	public ArrayList pushMessages = new ArrayList();
	
	@Xml("message")
	public LinkedList messages = new LinkedList();

	@Xml("voice")
	public Voice voice;
	@Xml("success")
	public Success success;
	@Xml("newsstatus")
	public List newsStatuses = new ArrayList();

	public Body() {
		super("body");
	}
}
