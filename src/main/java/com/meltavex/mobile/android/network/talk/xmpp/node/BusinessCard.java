package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * A user's card sent in a rich body.
 */
public class BusinessCard extends XMPPNode {
    @Xml("username")
    public String username;
    @Xml("description")
    public String description;
    @Xml("userid")
    public String userid;
    @Xml("headurl")
    public String headurl;
    @Xml("type")
    public String type;
    @Xml("subtype")
    public String subtype;

    /**
     * A null field is left out of the written element, not written as empty.
     */
    public BusinessCard() {
        super("businesscard");
    }
}
