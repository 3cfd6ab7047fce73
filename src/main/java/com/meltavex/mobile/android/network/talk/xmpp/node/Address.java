/*
 * Bare node whose constructor only passes the tag name "address" to XMPPNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Address extends XMPPNode {

	public Address() {
		super("address");
	}

}
