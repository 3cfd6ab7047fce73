/*
 * Maps a message element. Attributes such as from, to, id, type, msgkey and last_msgkey are
 * Strings. body, richbody, x, info, alert, error, feed, video, neighbor and friend are typed child
 * nodes. The helper methods split the from and to addresses on '@'.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Message extends XMPPNode implements IMessageNode {
	@Xml("from")
	public String from = null;
	@Xml("to")
	public String to = null;
	@Xml("sid")
	public String sid = null;
	@Xml("id")
	public String id = null;
	@Xml("type")
	public String type = null;
	@Xml("stype")
	public String stype = null;
	@Xml("identity")
	public String identity = null;
	@Xml("legal")
	public String legal = null;
	@Xml("count")
	public String count = null;
	/**
	 * The type and feed tags are each mapped twice, as the Strings here and as the typeNode and
	 * feedNode nodes below.
	 */
	@Xml("feed")
	public String feed = null;
	@Xml("richbody")
	public RichBody richBody = null;
	@Xml("error")
	public Error error;
	@Xml("offline")
	public String offline;
	
	@Xml("retry")
	public String retry;

	@Xml("msgkey")
	public String msgkey;

	@Xml("last_msgkey")
	public String lastMsgkey;

	@Xml("ack")
	public String ack;

	@Xml("body")
	public Body body;

	@Xml("x")
	public X x;

	
	
	@Xml("info")
	public Info info;
	@Xml("alert")
	public Alert alert;
	@Xml("subtype")
	public String subType;
	@Xml("fname")
	public String fname;
	
	@Xml("time")
	public String time = null;
	
	@Xml("fromId")
	public String fromId = null;
	
	@Xml("toId")
	public String toId = null;
	
	public Message() {
		super("message");
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Returns the part of from before the first '@', so "123@talk" gives "123". An address with no
	 * '@' comes back whole, and a null from is caught and gives "". getToId does the same for to.
	 */
	public String getFromId() {
		String fromId = "";
		try {
			fromId = from.split("[@]")[0];
		} catch (Exception e) {
		}
		return fromId;
	}

	public String getToId() {
		String toId = "";
		try {
			toId = to.split("[@]")[0];
		} catch (Exception e) {
		}
		return toId;
	}

	/**
	 * Returns the second '@' segment, so "a@b@c" gives "b". With no '@', a trailing '@' or a null
	 * from, the split or index 1 throws and the result is "".
	 */
	public String getFromDomain() {
		String domain = "";
		try {
			domain = from.split("[@]")[1];
		} catch (Exception e) {
		}
		return domain;
	}

	@Override
	public String getMsgId() {
		return msgkey;
	}

	@Override
	public String getLastMsgId() {
		return lastMsgkey;
	}
	
	/**  多人聊天  **/
	
	@Xml("user_name")
	public XMPPNode fromName = null; 
	@Xml("head_url")
	public XMPPNode fromHead = null;
	@Xml("source_id")
	public XMPPNode sourceId = null;
	@Xml("Id")
	public XMPPNode msgId = null;
	/**  是否拉取  1：是  0:否  **/
	@Xml("pull")
	public XMPPNode pull = null; 
	
	/**  1：群聊   0：单聊   **/
	@Xml("type")
	public XMPPNode typeNode = null; 
	
	/**  用于好友关注与邻居关注  **/
	@Xml("feed")
	public Feed feedNode = null; 
	
	/**  视频邀请   取消  **/
	@Xml("video")
	public Video videoNode = null; 
	
	/**  邻居关注  **/
	@Xml("neighbor")
	public Neighbor neighborNode = null; 
	
	/**  好友圈  **/
	@Xml("friend")
	public Friend friendNode = null; 
}
