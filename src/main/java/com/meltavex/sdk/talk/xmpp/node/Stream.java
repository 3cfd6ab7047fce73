/*
 * Stream root node with auth and success children and six raw lists, one for each repeated
 * top-level child: message, ack, iq, presence, error and body.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.LinkedList;

public class Stream extends XMPPNode {
    @Xml("auth")
    public XMPPNode auth;

    @Xml("success")
    public Success success;

    /**
     * Each list starts empty, not null.
     */
    @Xml("message")
    public LinkedList messages = new LinkedList();

    @Xml("ack")
    public LinkedList acks = new LinkedList();

    @Xml("iq")
    public LinkedList iqs = new LinkedList();

    @Xml("presence")
    public LinkedList presences = new LinkedList();

    @Xml("error")
    public LinkedList errors = new LinkedList();

    @Xml("body")
    public LinkedList bodys = new LinkedList();

    public Stream() {
        super("stream");
    }
}
