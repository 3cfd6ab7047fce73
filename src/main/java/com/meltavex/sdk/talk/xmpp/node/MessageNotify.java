/*
 * Another model of the message node with Id, pull, fromId and toId; the type tag maps to both a
 * string field and a node field.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class MessageNotify extends XMPPNode {

    @Xml("Id")
    public XMPPNode Id;

    @Xml("fromId")
    public String fromId;

    @Xml("type")
    public String messageType;

    @Xml("pull")
    public XMPPNode pull;

    @Xml("toId")
    public String toId;

    @Xml("type")
    public XMPPNode type;

    public MessageNotify() {
        super("message");
    }

}
