/*
 * Photo node in which imgLargeUrl is tagged img_main and imgMainUrl is tagged img_head, so map
 * each field by its tag, not its name.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Photo extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("img_main")
    public String imgLargeUrl;

    @Xml("img_head")
    public String imgMainUrl;

    public Photo() {
        super("photo");
    }
}
