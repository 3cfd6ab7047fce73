/*
 * Maps XML element names to node classes, so that each element name can be turned into the
 * matching XMPPNode subclass. At class load, an anonymous HashMap subclass builds one prototype of
 * each known node type, reads its getNodeName() and stores name to class. createNode looks up a
 * name and builds a new instance by reflection. An unknown name, or a failed instantiation, falls
 * back to a plain XMPPNode carrying that name. The map is written only during its own
 * initialization; afterwards it is only read.
 */
package com.meltavex.mobile.android.network.talk.xmpp;

import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Album;
import com.meltavex.mobile.android.network.talk.xmpp.node.Alert;
import com.meltavex.mobile.android.network.talk.xmpp.node.Answer;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.Content;
import com.meltavex.mobile.android.network.talk.xmpp.node.Feed;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.Friend;
import com.meltavex.mobile.android.network.talk.xmpp.node.Game;
import com.meltavex.mobile.android.network.talk.xmpp.node.GameBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Id;
import com.meltavex.mobile.android.network.talk.xmpp.node.Img;
import com.meltavex.mobile.android.network.talk.xmpp.node.Info;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.network.talk.xmpp.node.Location;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.MsgKeys;
import com.meltavex.mobile.android.network.talk.xmpp.node.Neighbor;
import com.meltavex.mobile.android.network.talk.xmpp.node.NewsItems;
import com.meltavex.mobile.android.network.talk.xmpp.node.NewsStatus;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photos;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;
import com.meltavex.mobile.android.network.talk.xmpp.node.Question;
import com.meltavex.mobile.android.network.talk.xmpp.node.Relay;
import com.meltavex.mobile.android.network.talk.xmpp.node.RichBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Stream;
import com.meltavex.mobile.android.network.talk.xmpp.node.Stun;
import com.meltavex.mobile.android.network.talk.xmpp.node.Subject;
import com.meltavex.mobile.android.network.talk.xmpp.node.Success;
import com.meltavex.mobile.android.network.talk.xmpp.node.Time;
import com.meltavex.mobile.android.network.talk.xmpp.node.Video;
import com.meltavex.mobile.android.network.talk.xmpp.node.Voice;
import com.meltavex.mobile.android.network.talk.xmpp.node.VoipMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.X;

import java.util.HashMap;

public final class XMPPNodeFactory {

	/**
	 * Raw map from node name (String) to node Class, filled once by the instance initializer
	 * below.
	 */
	private static final HashMap nodeClasses = new HashMap() {
		{
			// Each prototype is built only to read its name, so every registered class needs a
			// no-arg constructor, which createNode relies on again through newInstance.
			registerNode(new X());
			registerNode(new Item());
			registerNode(new Img());
			registerNode(new Query());
			registerNode(new Body());
			registerNode(new Stream());
			registerNode(new Success());
			registerNode(new Message());
			registerNode(new Room());
			registerNode(new Voice());
			registerNode(new Iq());
			registerNode(new Presence());
			registerNode(new Ack());
			registerNode(new RichBody());
			registerNode(new PushMessage());
			registerNode(new Info());
			registerNode(new NewsStatus());
			// Fully qualified so that it does not resolve to java.lang.Error.
			registerNode(new com.meltavex.mobile.android.network.talk.xmpp.node.Error());
			registerNode(new MsgKeys());
			registerNode(new GroupInfo());
			registerNode(new LbsActivity());
			registerNode(new Id());
			registerNode(new Subject());
			registerNode(new Address());
			registerNode(new Time());
			registerNode(new Location());
			registerNode(new Album());
			registerNode(new Photos());
			registerNode(new Photo());
			registerNode(new Feed());
			registerNode(new FeedTalk());
			registerNode(new Poi());
			registerNode(new BusinessCard());
			registerNode(new Alert());
			registerNode(new AppMsg());
			registerNode(new AppInfo());
			registerNode(new NewsItems());
			registerNode(new GroupFeed());
			
			registerNode(new Relay());
			registerNode(new Stun());
			registerNode(new VoipMessage());
			registerNode(new Video());
			registerNode(new Neighbor());
			
			registerNode(new Friend());
			registerNode(new Game());
			registerNode(new GameBody());
			registerNode(new Question());
			registerNode(new Answer());
			registerNode(new Content());
		}

		private void registerNode(XMPPNode node) {
			// If two node types report the same name, this throws during static initialization, so
			// the first use of XMPPNodeFactory fails with ExceptionInInitializerError and later
			// uses fail with NoClassDefFoundError.
			if (containsKey(node.getNodeName())) {
				throw new RuntimeException("XMPPNodeMap contains node" + node.getNodeName());
			}
			// Stores the class, not the prototype, so every createNode call returns a fresh object
			// instead of a shared one.
			put(node.getNodeName(), node.getClass());
		}

	};

//	判断是否有注册对应的子类
	public static XMPPNode createNode(String nodeName) {
		if (nodeClasses.containsKey(nodeName)) {
			try {
				Class cls = (Class) nodeClasses.get(nodeName);
				// newInstance needs an accessible no-arg constructor. Any exception it throws,
				// such as InstantiationException or IllegalAccessException, is swallowed, and
				// control falls through to the generic node below.
				return (XMPPNode) cls.newInstance();
			} catch (Exception e) {
			}
		}
		// Example: createNode("foo") with no class registered under "foo" returns new
		// XMPPNode("foo"); a registered name returns an instance of the class whose prototype
		// reported that name.
		return new XMPPNode(nodeName);
	}

}
