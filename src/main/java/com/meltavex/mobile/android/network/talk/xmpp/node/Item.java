/*
 * General item element used in several places. It carries news fields, chat-room fields, contact
 * fields such as uid and name, and message keys. It can also nest further item children and member
 * children.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 query也用于请求朋友列表，通过设置属性rangeStart、rangeEnd来获取部分联系人数据。翻页接口

 <iq id="3389170-3" type="get" from="..." to="...">
 <query xmlns="com:renren:core" action="friends">
 <item rangeStart="0" rangeEnd="10" updateLimit="10000"/>
 </query>
 </iq>

 */
public class Item extends XMPPNode {

	@Xml("id")
	public String id;

	@Xml("title")
	public XMPPNode title;

	/**
	 * The url tag is bound twice, as the urlNode node and as the url String, so both forms of
	 * access are available.
	 */
	@Xml("url")
	public XMPPNode urlNode;

	@Xml("url")
	public String url;

	@Xml("action")
	public XMPPNode action;

	@Xml("pub_time")
	public XMPPNode pubTime;

	@Xml("headurl")
	public String headUrl;

	@Xml("type")
	public String type;

	@Xml("digest")
	public XMPPNode digest;

	@Xml("portrait")
	public String portrait;

	@Xml("cover")
	public XMPPNode cover;

	@Xml("roomId")
	public String roomId;

	@Xml("message")
	public Message message;

	@Xml("count")
	public String count;

	@Xml("roomname")
	public String roomName;

	@Xml("relationtype")
	public String relationType;

	@Xml("content")
	public XMPPNode content;

	/**
	 * msg本地id
	 */
	@Xml("msgid")
	public String msgId = null;

	/**
	 * 服务器最大消息id
	 */
	@Xml("lmax_msgid")
	public String localMaxMsgId = null;

	@Xml("uid")
	public String uid = null;
	/**
	 * 好友姓名
	 */
	@Xml("name")
	public String name = null;

	/**
	 * items and members start empty, so callers can iterate them without a null check.
	 */
	@Xml("item")
	public List items = new LinkedList();
	
	@Xml("member")
	public ArrayList members = new ArrayList();
	
	/*
	<item msgid='1'>	<!--msgid是本地id，服务器将会原样返回-->
	<userid>10000000</userid> <!--接收消息的用户id-->
	<lmax_msgid>m:uid:1</lmax_msgid><!--本地最大消息id-->
	</item>
	*/
	
	public int getCount() {
		// Parses the count attribute. A null, empty or non-numeric value such as "abc" makes
		// parseInt throw and the method returns 0, and so does a value above Integer.MAX_VALUE.
		try {
			return Integer.parseInt(count);
		} catch (Exception e) {
			return 0;
		}
	}

	public Item() {
		super("item");
	}

}
