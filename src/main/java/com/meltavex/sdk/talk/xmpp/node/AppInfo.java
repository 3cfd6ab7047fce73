/*
 * Appinfo node whose six fields are all XMPPNode children rather than strings, so each value is
 * held as a node, not as plain text.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class AppInfo extends XMPPNode {

    @Xml("appname")
    public XMPPNode appName;

    @Xml("appurl")
    public XMPPNode appUrl;

    @Xml("packagename")
    public XMPPNode packageName;

    @Xml("param")
    public XMPPNode param;

    @Xml("scheme")
    public XMPPNode scheme;

    @Xml("version")
    public XMPPNode version;

    public AppInfo() {
        super("appinfo");
    }
}
