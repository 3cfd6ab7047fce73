/*
 * Body node mixing plain string fields, nested nodes such as Img, Voice and Success, and three
 * repeated children kept in lists.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Body extends XMPPNode {

    @Xml("action")
    public String action;

    @Xml("auth")
    public XMPPNode auth;

    @Xml("image")
    public Img img;

    @Xml("msgkey")
    public String msgkey;

    @Xml("sid")
    public String sid;

    @Xml("success")
    public Success success;

    @Xml("text")
    public XMPPNode text;

    @Xml("type")
    public String type;

    @Xml("version")
    public String version;

    @Xml("voice")
    public Voice voice;

    /**
     * The raw lists start empty, never null, so callers can iterate them without a check unless
     * the field is reassigned.
     */
    @Xml("pushmsg")
    public ArrayList pushMessages = new ArrayList();

    @Xml("message")
    public LinkedList messages = new LinkedList();

    //newsstatus
    @Xml("newsstatus")
    public List<NewsStatus> newsStatuses=new ArrayList<NewsStatus>();

    public Body() {
        super("body");
    }
}
