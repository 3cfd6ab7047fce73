/*
 * Newsitems element used by AppMsg; its item children go into a raw list that starts empty.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class NewsItems extends XMPPNode {
	@Xml("item")
	public ArrayList newsItems = new ArrayList();

	public NewsItems() {
		super("newsitems");
	}

}
