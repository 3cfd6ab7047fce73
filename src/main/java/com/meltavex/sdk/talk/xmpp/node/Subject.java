/*
 * Empty subject node; LbsActivity holds one as its subject child.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Subject extends XMPPNode {
    
    public Subject() {
        super("subject");
    }
}
