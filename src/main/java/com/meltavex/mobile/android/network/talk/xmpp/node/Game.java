/*
 * Maps a game element. Its sender, receiver, id and status attributes are Strings, its gamebody
 * child is a GameBody and its error child is an Error. Every field starts as null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Game extends XMPPNode {
	@Xml("from")
	public String from = null;
	@Xml("to")
	public String to = null;
	@Xml("sid")
	public String sid = null;
	@Xml("id")
	public String id = null;
	@Xml("gameId")
	public String gameId = null;
	@Xml("type")
	public String type = null;
	@Xml("gameOwner")
	public String gameOwner = null;
	@Xml("status")
	public String status = null;
	@Xml("legal")
	public String legal = null;
	@Xml("gamebody")
	public GameBody gameBody = null;
	@Xml("time")
	public String time = null;
	@Xml("error")
	public Error error;
	@Xml("offline")
	public String offline;

	public Game() {
		super("game");
	}

	/**
	 * getId is overridden to return this node's id attribute.
	 */
	@Override
	public String getId() {
		return id;
	}
}
