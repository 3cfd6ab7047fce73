/*
 * Node with a single title string; its node name "HotSpotNode" keeps the mixed case of the class
 * name.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class HotSpotNode extends XMPPNode {

    @Xml("title")
    public String title = null;

    public HotSpotNode() {
        super("HotSpotNode");
    }
}
