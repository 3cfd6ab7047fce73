/*
 * Maps an activity element like the sample above. Its id, subject, time and location are typed
 * child nodes, and Location in turn holds an Address.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

//<activity>
//<id>12345</id>
//<subject>a party</subject>
//<time>1401889407885</time>
//<location>
//<address>...</address>
//<lat>...</lat>
//<lon>...</lon>
//</location>
//</activity>

public class LbsActivity extends XMPPNode{
	
	@Xml("id")
	public Id id;
	
	@Xml("subject")
	public Subject subject;
	
	@Xml("time")
	public Time time;
	
	@Xml("location")
	public Location location;
	
	public LbsActivity() {
		super("activity");
	}
}
