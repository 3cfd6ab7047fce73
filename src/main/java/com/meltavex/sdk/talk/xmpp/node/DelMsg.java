package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.Xml;

/**
 * Delete request; id and msgKey stay null when the attributes are absent.
 */
public class DelMsg extends XMPPNode {

    @Xml("id")
    public String id = null;

    @Xml("msgkey")
    public String msgKey = null;

    public DelMsg() {
        super("delmsg");
    }
}
