/*
 * Node named "x" with xmlns, prefix and version strings, an item list that starts empty, and
 * single error, room and info nodes, the first five matching fields of Query.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.LinkedList;
import java.util.List;

public class X extends XMPPNode {
	public X(){
		super("x");
	}
	@Xml(value = "xmlns")
	public String xmlns;
	@Xml(value = "prefix")
	public String prefix;
	@Xml(value = "version")
	public String version;
	@Xml(value = "item")
	public List items = new LinkedList();
	@Xml(value = "error")
	public Error error;
	@Xml(value="room")
	public Room room;
	@Xml(value="info")
	public Info info;
}
