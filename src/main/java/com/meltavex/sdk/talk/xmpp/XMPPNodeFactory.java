/*
 * Creates XMPP node objects by name: a registered name gives a new instance of its class, and any
 * other name gives a plain XMPPNode carrying that name.
 */
package com.meltavex.sdk.talk.xmpp;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.HashMap;

/**
 * XMPP节点工厂，按节点名创建节点
 */
public final class XMPPNodeFactory {

	private static final HashMap nodeClasses = new XMPPNodeFactory$1();

	public static XMPPNode createNode(String nodeName) {
		if (nodeClasses.containsKey(nodeName)) {
			try {
				return ((Class<XMPPNode>) nodeClasses.get(nodeName))
						.newInstance();
			} catch (Exception e) {
			}
		}
		// Also reached when reflective creation throws, because that exception is caught and
		// ignored.
		return new XMPPNode(nodeName);
	}

}
