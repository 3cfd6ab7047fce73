/*
 * Node named "video" whose src, thumbnail, playtime, size, id and result fields start as empty
 * strings rather than null, so reading an unset field never gives null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Video extends XMPPNode {
	public Video() {
		super("video");
	}

	@Xml(value = "src")
	public String videoUrl = "";
	@Xml(value = "thumbnail")
	public String thumbnail = "";
	@Xml(value = "playtime")
	public String playtime = "";
	@Xml(value = "size")
	public String size = "";
	@Xml(value = "id")
	public String id = "";
	@Xml(value = "result")
	public String result = "";
}
