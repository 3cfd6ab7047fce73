/*
 * Message node carrying routing attributes, content children such as body, richbody and alert, and
 * sender details. The helpers split the from and to addresses at the @ sign and return empty text
 * instead of throwing.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.X;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 消息通知节点
 */
public class Message extends XMPPNode implements IMessageNode {

    @Xml("alert")
    public Alert alert;

    @Xml("body")
    public Body body;

    @Xml("error")
    public Error error;

    @Xml("fname")
    public String fname;

    @Xml("info")
    public Info info;

    @Xml("last_msgkey")
    public String lastMsgkey;

    @Xml("msgkey")
    public String msgkey;

    @Xml("retry")
    public String retry;

    @Xml("subtype")
    public String subType;

    @Xml("x")
    public X x;

    @Xml("from")
    public String from = null;

    /**
     * 这个节点不一定有
     */
    @Xml("to")
    public String to = null;

    @Xml("id")
    public String id = null;

    @Xml("type")
    public String type = null;

    @Xml("count")
    public String count = null;

    @Xml("feed")
    public String feed = null;

    @Xml("richbody")
    public RichBody richBody = null;

    @Xml("time")
    public String time = null;

    @Xml("fromId")
    public String fromId = null;
    @Xml("toId")
    public String toId = null;
    @Xml("user_name")
    public XMPPNode fromName = null;
    @Xml("head_url")
    public XMPPNode fromHead = null;

    @Xml("source_id")
    public XMPPNode sourceId = null;

    /**
     * Tagged Id with a capital I, which is distinct from the lowercase id attribute field.
     */
    @Xml("Id")
    public XMPPNode msgId = null;

    @Xml("pull")
    public XMPPNode pull = null;

    /**
     * Shares the feed tag with the feed string field but is typed as a Feed node.
     */
    @Xml("feed")
    public Feed feedNode = null;

    public Message() {
        super("message");
    }

    public String getFromDomain() {
        String s = "";
        try {
            // Takes the text after the first @, so "12345@talk" gives "talk". No @, a trailing @
            // (split drops the empty tail) or a null from each land in the catch and return "".
            s = from.split("[@]")[1];
        } catch (Exception e) {
        }
        return s;
    }

    public String getFromId() {
        String s = "";
        try {
            // Takes the text before the first @, so "12345@talk" gives "12345". A string without @
            // comes back whole, and a null from gives "".
            s = from.split("[@]")[0];
        } catch (Exception e) {
        }
        return s;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLastMsgId() {
        return lastMsgkey;
    }

    @Override
    public String getMsgId() {
        return msgkey;
    }

    public String getToId() {
        String s = "";
        try {
            // Follows the same rule as getFromId, applied to the to field.
            s = to.split("[@]")[0];
        } catch (Exception e) {
        }
        return s;
    }

}
