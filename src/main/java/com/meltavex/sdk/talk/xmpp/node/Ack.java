/*
 * Holds the fields of an ack node as public strings, each tagged with its XML name. It reports
 * msgkey and last_msgkey through the IMessageNode methods.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Ack extends XMPPNode implements IMessageNode {

    @Xml("chat_type")
    public String chatType;

    @Xml("ext_flag")
    public String extFlag;

    @Xml("from")
    public String from;

    @Xml("last_msgkey")
    public String lastMsgkey;

    @Xml("local_id")
    public String localId;

    @Xml("msgkey")
    public String msgkey;

    @Xml("to")
    public String to;

    @Xml("type")
    public String type;

    public Ack() {
        super("ack");
    }

    @Override
    public String getLastMsgId() {
        // Returns the last_msgkey value, not msgkey; it stays null when none was set.
        return lastMsgkey;
    }

    @Override
    public String getMsgId() {
        return msgkey;
    }
}
