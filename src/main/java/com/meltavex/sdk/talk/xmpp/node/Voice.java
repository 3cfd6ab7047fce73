/*
 * Voice node with string fields for filename, mode, play time and several source locations.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Voice extends XMPPNode {

    @Xml("filename")
    public String filename;

    @Xml("mode")
    public String mode;

    /**
     * Bound to the tag mg3src, not mp3src.
     */
    @Xml("mg3src")
    public String mp3src;

    @Xml("playtime")
    public String playTime;

    @Xml("src")
    public String src;

    @Xml("url")
    public String url;

    public Voice() {
        super("voice");
    }
}
