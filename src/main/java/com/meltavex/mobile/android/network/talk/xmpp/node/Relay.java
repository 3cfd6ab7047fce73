/*
 * Node named "relay" holding remote and local host, port and ticket under @Xml names; the ports
 * are strings, not numbers, and every field starts null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Relay extends XMPPNode {
	public Relay(){
		super("relay");
	}
	@Xml(value = "remote_host")
	public String remoteHost;
	@Xml(value = "remote_port")
	public String remotePort;
	@Xml(value = "remote_ticket")
	public String remoteTicket;
	@Xml(value = "local_host")
	public String localHost;
	@Xml(value = "local_port")
	public String localPort;
	@Xml(value = "local_ticket")
	public String localTicket;
}
