/*
 * Node named "stun" holding a host and a port, both strings that start null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Stun extends XMPPNode {
	public Stun() {
		super("stun");
	}
	@Xml(value = "host")
	public String host;
	@Xml(value = "port")
	public String port;
}
