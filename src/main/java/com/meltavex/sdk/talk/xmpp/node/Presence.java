/*
 * Presence node with routing attributes, counters and an x child. getFromId cuts the sender id out
 * of from, and both IMessageNode ids report maxid.
 */
package com.meltavex.sdk.talk.xmpp.node;

import android.text.TextUtils;

import com.meltavex.sdk.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.X;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 进入离开消息
 * 
 */
public class Presence extends XMPPNode implements IMessageNode {
    
    @Xml("chat_type")
    public String chatType;
    
    @Xml("count")
    public String count;
    
    @Xml("fname")
    public String fname;
    
    @Xml("from")
    public String from;
    
    @Xml("maxid")
    public String maxId;
    
    @Xml("msgid")
    public String msgId;
    
    @Xml("msgkey")
    public String msgkey;
    
    @Xml("state")
    public String state;
    
    @Xml("text")
    public String text;
    
    @Xml("time")
    public String time;
    
    @Xml("to")
    public String to;
    
    @Xml("type")
    public String type;
    
    @Xml("x")
    public X x = null;
    
    public Presence() {
        super("presence");
    }
    
    public String getFromId() {
        // These asserts run only when assertions are enabled. Otherwise a null from throws
        // NullPointerException, and a from without @ makes indexOf return -1 so substring throws.
        assert !TextUtils.isEmpty(from);
        assert from.contains("@");
        // "12345@talk/res" gives "12345".
        return from.substring(0,from.indexOf("@"));
    }

    @Override
    public String getLastMsgId() {
        // Reads maxid, not msgid.
        return maxId;
    }

    @Override
    public String getMsgId() {
        return maxId;
    }
}
