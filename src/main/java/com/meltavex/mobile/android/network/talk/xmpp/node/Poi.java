/*
 * Poi element in which address, lat and lon are each mapped twice, as a generic XMPPNode and as a
 * String; mapurl is a String only.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Poi extends XMPPNode {
	@Xml("address")
	public XMPPNode addressNode;
	@Xml("lat")
	public XMPPNode latitudeNode;
	@Xml("lon")
	public XMPPNode longitudeNode;
	@Xml("address")
	public String address;
	@Xml("lat")
	public String latitude;
	@Xml("lon")
	public String longitude;
	@Xml("mapurl")
	public String mapurl;

	public Poi() {
		super("poi");
	}

}
