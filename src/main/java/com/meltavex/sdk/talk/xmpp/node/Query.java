/*
 * Query node held by Iq, with children for block value, creator, delete message, error, members
 * and items, plus xmlns, prefix and version strings.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Query extends XMPPNode {

    @Xml("blockvalue")
    public XMPPNode blockValue;

    @Xml("creator")
    public XMPPNode creator;

    @Xml("delmsg")
    public DelMsg delMsg;

    /**
     * Iq.getErrorMsg reads this error when the iq has a query.
     */
    @Xml("error")
    public Error error;

    @Xml("headUrl")
    public XMPPNode headUrl;

    @Xml("id")
    public XMPPNode id;

    @Xml("itemscount")
    public XMPPNode itemsCount;

    @Xml("relationtype")
    public String relationType;

    /**
     * relationtype, like type below, is tagged on both a string field and a node field.
     */
    @Xml("relationtype")
    public XMPPNode relationTypeNode;

    @Xml("type")
    public String type;

    @Xml("type")
    public XMPPNode typeNode;

    @Xml("xmlns")
    public String xmlns = null;

    @Xml("prefix")
    public String prefix = null;

    @Xml("version")
    public String version = null;

    /**
     * The item and member children start as empty raw lists.
     */
    @Xml("item")
    public List items = new LinkedList();

    @Xml("name")
    public XMPPNode name = null;

    @Xml("member")
    public ArrayList members = new ArrayList();

    public Query() {
        super("query");
    }
}
