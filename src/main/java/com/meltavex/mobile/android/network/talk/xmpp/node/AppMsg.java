/*
 * Maps an appmsg element. Most parts, such as title, des, url and content, are generic XMPPNode
 * children. The appinfo, newsitems, feed_to_talk and poi parts map to the typed AppInfo,
 * NewsItems, FeedTalk and Poi nodes.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class AppMsg extends XMPPNode {
	@Xml("title")
	public XMPPNode title;
	@Xml("des")
	public XMPPNode description;
	@Xml("action")
	public XMPPNode action;
	@Xml("type")
	public XMPPNode type;
	@Xml("url")
	public XMPPNode url;
	@Xml("content")
	public XMPPNode content;
	@Xml("showtype")
	public XMPPNode showType;
	@Xml("appinfo")
	public AppInfo appInfo;
	@Xml("extinfo")
	public XMPPNode extInfo;
	@Xml("newsitems")
	public NewsItems newsItems;
	@Xml("feed_to_talk")
	public FeedTalk feedToTalk;
	@Xml("reslowurl")
	public XMPPNode resLowUrl;
	@Xml("reshighurl")
	public XMPPNode resHighUrl;
	@Xml("poi")
	public Poi poi;
	/**
	 * Only appid and ver are plain String fields here.
	 */
	@Xml("appid")
	public String appId;
	@Xml("ver")
	public String sdkVer;

	public AppMsg() {
		super("appmsg");
	}

}
