/*
 * Feed element with id, isfocus, type and subtype fields, all null by default; Message holds one
 * in feedNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Feed extends XMPPNode {
	@Xml("id")
	public String id = null; // ID
	@Xml("isfocus")
	public String isFocus = null; // 是否关注
	@Xml("type")
	public String type = null;
	@Xml("subtype")
	public String subtype = null;

	public Feed() {
		super("feed");
	}
}
