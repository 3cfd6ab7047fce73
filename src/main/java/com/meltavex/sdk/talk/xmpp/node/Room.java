/*
 * Room node with a single roomName string tagged room-name, with a hyphen.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Room extends XMPPNode {

    @Xml("room-name")
    public String roomName;

    public Room() {
        super("room");
    }
}
