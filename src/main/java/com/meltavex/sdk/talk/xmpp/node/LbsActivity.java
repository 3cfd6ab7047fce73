/*
 * Activity node grouping id, location, subject and time children, each of its own node class;
 * RichBody keeps these in its activity list.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class LbsActivity extends XMPPNode {

    @Xml("id")
    public Id id;

    @Xml("location")
    public Location location;

    @Xml("subject")
    public Subject subject;

    @Xml("time")
    public Time time;

    public LbsActivity() {
        super("activity");
    }
}
