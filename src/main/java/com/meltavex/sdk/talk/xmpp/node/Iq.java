/*
 * Iq node with routing attributes, optional query and error nodes, and a time-based default id.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Iq extends XMPPNode {

    private static final long serialVersionUID = -1296144744151404746L;

    @Xml("error")
    public Error error;

    @Xml("msgkey")
    public String msgkey;

    @Xml("query")
    public Query query = null;

    @Xml("type")
    public String type = null;

    @Xml("id")
    public String id = null;

    @Xml("from")
    public String from = null;

    @Xml("to")
    public String to = null;

    public Iq() {
        super("iq");
        // The default id is System.nanoTime() as decimal text, so 8123456789 becomes "8123456789";
        // the public field can be overwritten.
        id = String.valueOf(System.nanoTime());
    }

    /**
     * Reads query.error when the iq has a query, otherwise the error field of the iq itself.
     */
    public String getErrorMsg() {
        // The chosen Error must be non-null, or dereferencing its description throws
        // NullPointerException.
        if (query == null) {
            return error.description;
        }
        return query.error.description;
    }
}
