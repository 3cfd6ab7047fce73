package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * A "pushmsg" element; Body gathers these in its pushMessages list.
 */
public class PushMessage extends XMPPNode {

    /**
     * A pushmsg element inside this one is stored here as a plain node.
     */
    @Xml("pushmsg")
    public XMPPNode pushMsg;

    @Xml("type")
    public String type;

    public PushMessage() {
        super("pushmsg");
    }
}
