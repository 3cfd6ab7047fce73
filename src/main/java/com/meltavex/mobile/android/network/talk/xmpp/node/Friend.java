/*
 * Friend element from the sample above, with uid and status fields that are both empty strings by
 * default; Message keeps it in friendNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * 	好友圈事例：
 * 	<friend uid='11111' status="0" />
 *
 */
public class Friend extends XMPPNode{
	
	/** 好友id **/
	@Xml("uid")		
	public String uid = "";
	
	/** 状态  0、半朋友   1、朋友**/
	@Xml("status")  
	public String status = "";
	
	public Friend() {
		super("friend");
	}
}
