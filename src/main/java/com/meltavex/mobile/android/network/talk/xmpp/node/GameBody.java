/*
 * Body of a game node. It can hold several font and img children in raw lists that start empty,
 * and single question, answer, content and error children.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class GameBody extends XMPPNode {

	@Xml("localid")
	public String localId;

	@Xml("type")
	public String type;
	
	@Xml("font")
	public ArrayList fonts = new ArrayList();
	
	@Xml("img")
	public ArrayList imgs = new ArrayList();

	@Xml("question")
	public Question question;

	@Xml("answer")
	public Answer answer;

	@Xml("content")
	public Content content;

	@Xml("error")
	public XMPPNode error;

	public GameBody() {
		super("gamebody");
	}

	/**
	 * Returns localId as stored, which is null when it has not been set.
	 */
	public String getLocalId() {
		return localId;
	}
}
