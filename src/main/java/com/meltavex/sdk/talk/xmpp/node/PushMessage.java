/*
 * Push message model that uses the body node name and carries a pushmsg child node and a type
 * string.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class PushMessage extends XMPPNode {

    @Xml("pushmsg")
    public XMPPNode pushMsg;

    @Xml("type")
    public String type;

    public PushMessage() {
        super("body");
    }
}
