/*
 * Status sync node pairing a status string with a MsgKeys child; Body keeps these in its
 * newsstatus list.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 状态同步信息
 */
public class NewsStatus extends XMPPNode {

    @Xml("msgkeys")
    public MsgKeys msgKeys;

    @Xml("status")
    public String status;

    public NewsStatus() {
        super("newsstatus");
    }
}
