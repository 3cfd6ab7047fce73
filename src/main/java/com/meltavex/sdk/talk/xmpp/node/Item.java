/*
 * Item node mixing string fields, child nodes, a nested Message and two child lists. getCount
 * converts the count text to an int and falls back to 0.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Item extends XMPPNode {

    @Xml("action")
    public XMPPNode action;

    @Xml("content")
    public XMPPNode content;

    @Xml("count")
    public String count;

    @Xml("cover")
    public XMPPNode cover;

    @Xml("digest")
    public XMPPNode digest;

    @Xml("headurl")
    public String headUrl;

    @Xml("id")
    public String id;

    @Xml("message")
    public Message message;

    @Xml("portrait")
    public String portrait;

    @Xml("pub_time")
    public XMPPNode pubTime;

    @Xml("relationtype")
    public String relationType;

    @Xml("roomId")
    public String roomId;

    @Xml("roomname")
    public String roomName;

    @Xml("title")
    public XMPPNode title;

    @Xml("type")
    public String type;

    @Xml("url")
    public String url;

    /**
     * Shares the url tag with the url string field above but is typed as a node.
     */
    @Xml("url")
    public XMPPNode urlNode;

    @Xml("msgid")
    public String msgId = null;

    @Xml("lmax_msgid")
    public String localMaxMsgId = null;

    @Xml("uid")
    public String uid = null;

    @Xml("name")
    public String name = null;

    /**
     * Nested item children start as an empty raw list.
     */
    @Xml("item")
    public List items = new LinkedList();

    @Xml("member")
    public ArrayList members = new ArrayList();

    public Item() {
        super("item");
    }

    public int getCount() {
        int i = 0;
        // Any parse failure yields 0: "12" gives 12, while null, "abc" or "3000000000" (past the
        // int range) all give 0.
        try {
            i = Integer.parseInt(count);
        } catch (Exception e) {
        }
        return i;
    }
}
