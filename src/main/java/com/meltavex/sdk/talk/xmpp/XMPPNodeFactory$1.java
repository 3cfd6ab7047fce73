/*
 * Builds the registry that maps each XML node name to the class that handles it. It creates one
 * sample instance per node type and reads that instance's getNodeName. XMPPNodeFactory keeps a
 * single instance in a static field and creates node objects from it by name. The sample instances
 * are dropped; only their classes are stored. Registering two types under the same name throws
 * while the map is built, which stops XMPPNodeFactory from initializing.
 */
package com.meltavex.sdk.talk.xmpp;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.Ack;
import com.meltavex.sdk.talk.xmpp.node.Address;
import com.meltavex.sdk.talk.xmpp.node.Alert;
import com.meltavex.sdk.talk.xmpp.node.Feed;
import com.meltavex.sdk.talk.xmpp.node.Id;
import com.meltavex.sdk.talk.xmpp.node.Img;
import com.meltavex.sdk.talk.xmpp.node.Info;
import com.meltavex.sdk.talk.xmpp.node.Iq;
import com.meltavex.sdk.talk.xmpp.node.Item;
import com.meltavex.sdk.talk.xmpp.node.Location;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;
import com.meltavex.sdk.talk.xmpp.node.MsgKeys;
import com.meltavex.sdk.talk.xmpp.node.NewsStatus;
import com.meltavex.sdk.talk.xmpp.node.Presence;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;
import com.meltavex.sdk.talk.xmpp.node.Query;
import com.meltavex.sdk.talk.xmpp.node.RichBody;
import com.meltavex.sdk.talk.xmpp.node.Room;
import com.meltavex.sdk.talk.xmpp.node.Stream;
import com.meltavex.sdk.talk.xmpp.node.Subject;
import com.meltavex.sdk.talk.xmpp.node.Success;
import com.meltavex.sdk.talk.xmpp.node.Time;
import com.meltavex.sdk.talk.xmpp.node.Voice;
import com.meltavex.mobile.android.network.talk.xmpp.node.X;

import java.util.HashMap;

/**
 * 节点名到节点类的映射
 */
final class XMPPNodeFactory$1 extends HashMap {
	/**
	 * Order matters only for which duplicate raises the exception. Each class here is later
	 * created by reflection, so it needs an accessible no-argument constructor.
	 */
	XMPPNodeFactory$1() {
		registerNode(new X());
		registerNode(new Item());
		registerNode(new Img());
		registerNode(new Query());
		registerNode(new Stream());
		registerNode(new Success());
		registerNode(new Room());
		registerNode(new Voice());
		registerNode(new Iq());
		registerNode(new Presence());
		registerNode(new Ack());
		registerNode(new RichBody());
		registerNode(new PushMessage());
		registerNode(new MessageNotify());
		registerNode(new Info());
		registerNode(new NewsStatus());
		// Fully qualified so that it names the node type and not java.lang.Error.
		registerNode(new com.meltavex.sdk.talk.xmpp.node.Error());
		registerNode(new MsgKeys());
		registerNode(new Id());
		registerNode(new Subject());
		registerNode(new Address());
		registerNode(new Time());
		registerNode(new Location());
		registerNode(new Feed());
		registerNode(new Alert());
	}

	private void registerNode(XMPPNode nodeName) {
		// Checks for duplicates by name; the value stored is the class, not the sample instance.
		if (containsKey(nodeName.getNodeName())) {
			throw new RuntimeException("XMPPNodeMap contains node"
					+ nodeName.getNodeName());
		}
		put(nodeName.getNodeName(), nodeName.getClass());
	}
}
