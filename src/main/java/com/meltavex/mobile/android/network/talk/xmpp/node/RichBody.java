/*
 * Node named "richbody" gathering the parts of a rich message under @Xml names: repeated parts
 * such as fonts, voices, images and business cards sit in lists that start empty, while single
 * parts such as video, feed, group feed and app message are typed nodes left null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class RichBody extends XMPPNode {
	public RichBody() {
		super("richbody");
	}

	@Xml(value = "localid")
	public String localId;
	@Xml(value = "font")
	public ArrayList fonts = new ArrayList();
	@Xml(value = "voice")
	public ArrayList voices = new ArrayList();
	@Xml(value = "video")
	public Video video;
	@Xml(value = "img")
	public ArrayList imgs = new ArrayList();
	@Xml(value = "emotion")
	public ArrayList emotions = new ArrayList();
	@Xml(value = "groupinfo")
	public ArrayList groupInfos = new ArrayList();
	@Xml(value = "activity")
	public ArrayList activities = new ArrayList();
	@Xml(value = "album")
	public ArrayList albums = new ArrayList();
	@Xml(value = "poi")
	public ArrayList pois = new ArrayList();
	@Xml(value = "businesscard")
	public ArrayList businessCards = new ArrayList();
	@Xml(value = "voip")
	public ArrayList voipMessage = new ArrayList();
	@Xml(value = "type")
	public String type;
	@Xml(value = "error")
	public XMPPNode error;
	@Xml(value = "feed_to_talk")
	public FeedTalk feed;
	@Xml(value = "group_feed")
	public GroupFeed groupFeed;
	@Xml(value="appMsg")
	public AppMsg appMsg;
	
	
	/**
	 * Only accessor in the class; every other field is public and read directly.
	 */
	public String getLocalId() {
		return localId;
	}
}
