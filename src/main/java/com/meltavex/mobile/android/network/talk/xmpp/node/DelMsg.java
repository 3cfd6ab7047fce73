/*
 * Delmsg element with id and msgkey fields, both starting as null rather than empty strings.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class DelMsg extends XMPPNode {
	/** msg id **/
	@Xml("id")
	public String id = null;

	/** msg key **/
	@Xml("msgkey")
	public String msgKey = null;

	public DelMsg() {
		super("delmsg");
	}
}
