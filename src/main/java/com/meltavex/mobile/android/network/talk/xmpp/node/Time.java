/*
 * Node named "time" with no fields beyond those of XMPPNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Time extends XMPPNode {
	public Time() {
		super("time");
	}
}
