/*
 * Node named "subject" with no fields beyond those of XMPPNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Subject extends XMPPNode {
	public Subject() {
		super("subject");
	}
}
