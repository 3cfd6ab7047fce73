/*
 * Photos element inside Album; photo children are kept in a raw list that starts empty.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class Photos extends XMPPNode {
	@Xml("photo")
	public ArrayList photoList = new ArrayList();

	public Photos() {
		super("photos");
	}

}
