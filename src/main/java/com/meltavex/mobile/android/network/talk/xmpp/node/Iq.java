package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
<?xml version="1.0" encoding="utf-8"?><iq xmlns="jabber:client" type="error" id="1" to="..."><error code="308" type="modify"><description>不合法的服务</description></error></iq>

 <iq type="get" id="1" from="user1" to="...">
 <query xmlns="com:renren:core">
 <item action="search" uid="10000.." pageIndex="." pageSize="10" />
 </query>
 </iq>
 */
public class Iq extends XMPPNode {

	/**
	 * serialVersionUID keeps serialized forms readable across changes to this class.
	 */
	private static final long serialVersionUID = -1296144744151404746L;

	@Xml("type")
	public String type = null;
	@Xml("id")
	public String id = null;
	@Xml("from")
	public String from = null;
	@Xml("to")
	public String to = null;

	@Xml("msgkey")
	public String msgkey;

	@Xml("query")
	public Query query = null;
	@Xml("error")
	public Error error;

	public Iq() {
		// Each new Iq gets an id taken from System.nanoTime(), so that a reply can be paired with
		// its request. Parsing may later overwrite this id.
		super("iq");
		id = String.valueOf(System.nanoTime());
	}

	/**
	 * This reads query.error when the iq has a query, otherwise the error field of the iq itself.
	 */
	public String getErrorMsg(){
		if (query == null) {
			return error.description;
		}
		return query.error.description;
	}
}
