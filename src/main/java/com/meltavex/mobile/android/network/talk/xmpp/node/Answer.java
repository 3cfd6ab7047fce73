/*
 * Answer element: font is kept as a generic XMPPNode and img as a typed Img node.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Answer extends XMPPNode {
	@Xml("font")
	public XMPPNode font;
	@Xml("img")
	public Img img;

	public Answer() {
		super("answer");
	}

}
