/*
 * Content element with one optional font child held as a generic XMPPNode; GameBody refers to it.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Content extends XMPPNode {
	@Xml("font")
	public XMPPNode font;

	public Content() {
		super("content");
	}

}
