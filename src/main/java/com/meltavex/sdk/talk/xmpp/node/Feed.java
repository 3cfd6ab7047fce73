/*
 * Feed node with id, isfocus, type and subtype strings; Message holds one under the feed tag as
 * feedNode.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Feed extends XMPPNode {

    @Xml("id")
    public String id = null;

    @Xml("isfocus")
    public String isFocus = null;

    @Xml("type")
    public String type = null;

    @Xml("subtype")
    public String subtype = null;

    public Feed() {
        super("feed");
    }
}
