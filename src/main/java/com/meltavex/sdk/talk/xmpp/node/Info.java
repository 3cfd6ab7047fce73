package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Name and description pair carried in a message.
 */
public class Info extends XMPPNode {

    @Xml("description")
    public String description;

    @Xml("name")
    public String name;

    public Info() {
        super("info");
    }
}
