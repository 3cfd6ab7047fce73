/*
 * Delmsg node with id and msgkey strings, both explicitly null until assigned; Query holds one
 * under delmsg.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class DelMsg extends XMPPNode {

    @Xml("id")
    public String id = null;

    @Xml("msgkey")
    public String msgKey = null;

    public DelMsg() {
        super("delmsg");
    }
}
