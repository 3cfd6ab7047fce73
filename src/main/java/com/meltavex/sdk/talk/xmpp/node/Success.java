/*
 * Success node with from, id, to and type strings; getId returns the id tag value. Body and Stream
 * each hold one under success.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 登录成功消息
 * 
 */
public class Success extends XMPPNode {

    @Xml("from")
    public String from;

    @Xml("id")
    public String id;

    @Xml("to")
    public String to;

    @Xml("type")
    public String type;

    public Success() {
        super("success");
    }

    @Override
    public String getId() {
        return id;
    }
}
