/*
 * Album node with id and title strings and a nested Photos node that holds the photo list.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Album extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("photos")
    public Photos photos;

    @Xml("title")
    public String title;

    public Album() {
        super("album");
    }
}
