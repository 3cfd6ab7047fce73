/*
 * Msgkey node whose only field is a text child typed as XMPPNode.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class MsgKey extends XMPPNode {

    @Xml("text")
    public XMPPNode text;

    public MsgKey() {
        super("msgkey");
    }
}
