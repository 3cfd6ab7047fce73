/*
 * Msgkeys node with a text child node; NewsStatus holds one under msgkeys.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class MsgKeys extends XMPPNode {

    @Xml("text")
    public XMPPNode text;

    public MsgKeys() {
        super("msgkeys");
    }
}
