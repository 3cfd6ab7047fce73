/*
 * Location node whose only child is an Address node under the address tag.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Location extends XMPPNode {

    @Xml("address")
    public Address address;

    public Location() {
        super("location");
    }
}
