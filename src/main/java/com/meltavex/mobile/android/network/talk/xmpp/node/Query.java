/*
 * Holds the fields of a "query" node, each tagged with an @Xml name; repeated children such as
 * member and item go into lists that start empty, while string and single-node fields stay null
 * until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Query extends XMPPNode {
	public Query(){
		super("query");
	}
	@Xml(value="blockvalue")
	public XMPPNode blockValue;
	@Xml(value="headUrl")
	public XMPPNode headUrl;
	@Xml(value="member")
	public ArrayList members = new ArrayList();
	@Xml(value = "xmlns")
	public String xmlns = null;
	@Xml(value = "prefix")
	public String prefix = null;
	@Xml(value = "version")
	public String version = null;
	@Xml(value = "item")
	public List items = new LinkedList();
	@Xml(value = "name")
	public XMPPNode name = null;
	@Xml(value = "id")
	public XMPPNode id = null;
	/**
	 * Both this field and typeNode carry the name "type", one as a String and one as a node;
	 * relationType and relationTypeNode pair up the same way.
	 */
	@Xml(value = "type")
	public String type;
	@Xml(value = "type")
	public XMPPNode typeNode;
	@Xml(value = "relationtype")
	public String relationType;
	@Xml(value = "relationtype")
	public XMPPNode relationTypeNode;
	@Xml(value = "creator")
	public XMPPNode creator;
	@Xml(value = "itemscount")
	public XMPPNode itemsCount;
	@Xml(value = "delmsg")
	public DelMsg delMsg;
	@Xml(value = "error")
	public Error error;
}
