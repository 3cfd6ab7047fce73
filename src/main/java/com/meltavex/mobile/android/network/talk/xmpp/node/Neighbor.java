package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 	邻居关注事例：
 *  <neighbor uid='xxxx' name='atall' headUrl='xxxxx' status='0' />
 *
 */
public class Neighbor extends XMPPNode {
	

	/**
	 * A notification about following a neighbour. Every field starts out as an empty string.
	 */
	public Neighbor() {
		super("neighbor");
	}
	
	/** 关注人id **/
	@Xml("uid")		
	public String uid = "";
	
	/** 名称 **/
	@Xml("name")  
	public String name = "";
	
	/** 头像链接 **/
	@Xml("headUrl")
	public String headUrl = "";
	
	/** 状态   0、半朋友   1、取关朋友   2、关注朋友**/
	@Xml("status")  
	public String status = "";

}
