/*
 * Photos node collecting photo children in a raw list that starts empty; Album holds one.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class Photos extends XMPPNode {

    @Xml("photo")
    public ArrayList photoList = new ArrayList();

    public Photos() {
        super("photos");
    }
}
