/*
 * Location element with only the address child mapped, so the sample's lat and lon children have
 * no field here.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/*
 <location>
 <address>...</address>
 <lat>...</lat>
 <lon>...</lon>
 </location>
 */
public class Location extends XMPPNode{
	
	@Xml("address")
	public Address address;
	
	public Location() {
		super("location");
	}
}
