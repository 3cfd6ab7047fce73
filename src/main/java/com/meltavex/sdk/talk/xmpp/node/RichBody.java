/*
 * Rich body node with type and localid strings and seven raw lists, one for each repeated child
 * kind: font, voice, img, emotion, groupinfo, activity and album.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class RichBody extends XMPPNode {

    /**
     * All lists start empty, so they are never null unless reassigned.
     */
    @Xml("font")
    public ArrayList fonts = new ArrayList();

    @Xml("localid")
    public String localId;

    @Xml("type")
    public String type;

    @Xml("voice")
    public ArrayList voices = new ArrayList();

    @Xml("img")
    public ArrayList imgs = new ArrayList();

    @Xml("emotion")
    public ArrayList emotions = new ArrayList();

    @Xml("groupinfo")
    public ArrayList groupInfos = new ArrayList();

    @Xml("activity")
    public ArrayList activities = new ArrayList();

    @Xml("album")
    public ArrayList albums = new ArrayList();

    public RichBody() {
        super("richbody");
    }

    public String getLocalId() {
        // Returns the localid tag value.
        return localId;
    }
}
