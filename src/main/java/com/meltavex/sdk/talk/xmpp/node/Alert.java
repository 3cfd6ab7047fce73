/*
 * Alert node holding code, description, msgkey and richdesc as strings, each tagged with its XML
 * name and null until set.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Alert extends XMPPNode {

    @Xml("code")
    public String code;

    @Xml("description")
    public String description;

    @Xml("msgkey")
    public String msgkey;

    @Xml("richdesc")
    public String richdesc;

    public Alert() {
        super("alert");
    }
}
