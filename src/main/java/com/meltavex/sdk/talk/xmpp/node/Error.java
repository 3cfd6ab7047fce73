/*
 * Error node with code and description strings. Within this package the simple name Error refers
 * to this class, not java.lang.Error.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Error extends XMPPNode {

    @Xml("code")
    public String code;

    @Xml("description")
    public String description;

    public Error() {
        super("error");
    }
}
