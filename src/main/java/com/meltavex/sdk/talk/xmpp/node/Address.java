/*
 * Empty address node that only passes the name "address" to XMPPNode.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Address extends XMPPNode {

    public Address() {
        super("address");
    }
}
