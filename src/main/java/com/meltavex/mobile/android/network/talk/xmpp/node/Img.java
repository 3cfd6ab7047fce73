/*
 * Maps an image element like the sample above and keeps every attribute as a String. The tag
 * passed is "img", while Body maps it under "image". The sample's imgsrc has no field, and
 * resourseid keeps the sample's spelling.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 <body seq="1"> <image source="gallery"
 height="350" width="600"
 imgsrc="..."
 originalsrc="..."
 resourseid="A343" type="taked" /> </body>
 */
public class Img extends XMPPNode {
	@Xml("type")
	public String imageType;
	@Xml("source")
	public String source;
	@Xml("height")
	public String height;
	@Xml("width")
	public String width;
	@Xml("headsrc")
	public String headSrc;
	@Xml("originalsrc")
	public String originalSrc;
	@Xml("msgkey")
	public String msgkey;
	@Xml("resourseid")
	public String resourceId;

	public Img() {
		super("img");
	}

}
