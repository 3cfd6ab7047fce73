/*
 * Node named "question" with one @Xml field, a font child node that stays null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Question extends XMPPNode {
	public Question() {
		super("question");
	}

	@Xml(value = "font")
	public XMPPNode font;
}
