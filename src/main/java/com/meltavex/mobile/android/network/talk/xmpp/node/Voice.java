/*
 * Node named "voice" whose @Xml string fields cover play time, source addresses, file name, type
 * and size, URL and mode, each null until set; the constructor only passes the node name up.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Voice extends XMPPNode {
	// 语音长度
	@Xml(value = "playtime")
	public String playTime;
	@Xml(value = "src")
	public String src;
	@Xml(value = "filename")
	public String filename;
	@Xml(value = "filetype")
	public String filetype;
	@Xml(value = "filesize")
	public String filesize;
	@Xml(value = "mg3src")
	public String mp3src;
	@Xml(value="url")
	public String url;
	@Xml(value="mode")
	public String mode;

	public Voice() {
		super("voice");
	}
}
