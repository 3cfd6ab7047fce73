package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.Xml;

/**
 * Wraps a single Address child.
 */
public class Location extends XMPPNode {

    @Xml("address")
    public Address address;

    public Location() {
        super("location");
    }
}
