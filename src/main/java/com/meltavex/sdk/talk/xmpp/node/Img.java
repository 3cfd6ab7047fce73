/*
 * Image node made only of string fields; Body holds one and RichBody keeps a list.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Img extends XMPPNode {

    @Xml("headsrc")
    public String headSrc;

    @Xml("height")
    public String height;

    /**
     * Tagged type, not imagetype.
     */
    @Xml("type")
    public String imageType;

    @Xml("msgkey")
    public String msgkey;

    @Xml("originalsrc")
    public String originalSrc;

    /**
     * The tag is spelled resourseid, and that exact name is what maps to this field.
     */
    @Xml("resourseid")
    public String resourceId;

    @Xml("source")
    public String source;

    @Xml("width")
    public String width;

    public Img() {
        super("img");
    }
}
