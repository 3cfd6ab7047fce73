/*
 * Bare node with tag name "id"; LbsActivity uses it for its id child.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Id extends XMPPNode {

	public Id() {
		super("id");
	}

}
