/*
 * Maps the appinfo element that AppMsg holds. All six fields are typed as generic XMPPNode rather
 * than String, so each value is held as a node instead of a plain string.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class AppInfo extends XMPPNode {
	@Xml("version")
	public XMPPNode version;
	@Xml("appname")
	public XMPPNode appName;
	@Xml("scheme")
	public XMPPNode scheme;
	@Xml("packagename")
	public XMPPNode packageName;
	@Xml("param")
	public XMPPNode param;
	@Xml("appurl")
	public XMPPNode appUrl;

	public AppInfo() {
		super("appinfo");
	}

}
