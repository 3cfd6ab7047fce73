/*
 * Converts between rows of the chat_message table and XMPP Message nodes, in both directions. For
 * incoming nodes, getModulesFromNode reads the base fields once through getTemplateFromNode and
 * clones that template once for each rich-body child. postProcessMessage then copies the keys into
 * each clone, and parseRichBody sets its type and data, with setUnknownMessage as the fallback.
 * getMessageNode builds an outgoing node from the stored fields. On save, onBeginSave gives
 * pending outgoing messages a local key, and onAfterSave refreshes the owning BiBiSession.
 */
package com.meltavex.mobile.android.network.talk.db.module.bibi;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.R;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.BiBiTalkDAO;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Img;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.RichBody;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * BiBi，群，专属消息的数据库表
 * 
 */
@Table("chat_message")
public final class BiBiMessageHistory extends Model {

	/**
	 * Set by parseRichBody or setUnknownMessage; getMessageNode switches on it to choose between
	 * an img child and a font child.
	 */
	@Column(value = "type", notNull = true)
	public MessageType type;
	/** 消息方向 */
	@Column(value = "direction", notNull = true)
	public MessageDirection direction;
	/** 消息状态 */
	@Column("status")
	public MessageStatus status;
	/** 消息产生时间 */
	@Column(value = "time_stamp", notNull = true)
	public long timeStamp = System.currentTimeMillis();
	/** 消息唯一标识 */
	@Column("msg_key")
	public long msgKey = -1;
	/** 消息所属会话 id */
	@Column(value = "sid", notNull = true)
	public String sessionId = null;
	/** 辅助数据和文本数据 */
	@Column("data0")
	public String data0;
	/** localId, 本地记录的消息ID */
	@Column("local_id")
	public String localId = String.valueOf(System.nanoTime());
	/**
	 * For images, the original image source; data0 then holds the head source.
	 */
	@Column("data1")
	public String data1;
	@Column("data2")
	public String data2;
	@Column("data3")
	public String data3;
	@Column("data4")
	public String data4;
	@Column("data5")
	public String data5;
	/**
	 * For images, the image type; BiBiSession shows the big-emoji text when this is "1".
	 */
	@Column("data6")
	public String data6;
	/**
	 * For images, the width (num1 is the height); both are 0 when either value is missing or not
	 * all digits.
	 */
	@Column("num0")
	public int num0;
	@Column("num1")
	public int num1;

	@Column("stype")
	public Integer stype;
	@Column("legal")
	public Integer legal;
	@Column("playtime")
	public Integer playTime = 0;
	/**
	 * Parsed from the node's last key; onBeginSave sets it equal to msgKey for pending outgoing
	 * messages.
	 */
	@Column("last_msg_key")
	public long lastMsgKey = 0;

	/** 解析message包，为richbody中的每个子节点生成一条消息 */
	public static List getModulesFromNode(Message msg) {
		List<BiBiMessageHistory> result = new ArrayList<BiBiMessageHistory>();
		BiBiMessageHistory template = getTemplateFromNode(msg);
		if (template != null) {
			if (msg.richBody.mChilds != null && !!!msg.richBody.mChilds.isEmpty()) {
				// Sorting before the loop fixes the order in which the resulting rows are added.
				msg.richBody.sortChilds();
				for (XMPPNode node : (LinkedList<XMPPNode>) msg.richBody.mChilds) {
					// Each child gets its own copy of the shared base fields, so a rich body with
					// one font and one img yields two rows with the same sid, time and keys.
					BiBiMessageHistory message = template.clone();
					result.add(message);
					// Keys are copied before parsing, so a failed parse still keeps them while
					// setUnknownMessage replaces type and data0.
					message.postProcessMessage(msg, template);
					if (!!!parseRichBody(message, node, msg))
						message.setUnknownMessage(msg);
				}
			} else {
				// A rich body with no children still yields exactly one row, built from the plain
				// body text or the unknown-message placeholder.
				BiBiMessageHistory message = template.clone();
				result.add(message);
				message.postProcessMessage(msg, template);
				message.setUnknownMessage(msg);
			}
		}
		return result;
	}

	/** 解析base中的sid, identity_id, stype, legal, time等数据 **/
	public static BiBiMessageHistory getTemplateFromNode(Message msg) {
		BiBiMessageHistory template = new BiBiMessageHistory();
		String sid = msg.sid;
		// An empty time falls back to now; a non-numeric time throws NumberFormatException.
		long time = TextUtils.isEmpty(msg.time) ? System.currentTimeMillis() : Long.parseLong(msg.time);
		int identityId = Integer.valueOf(msg.identity);
		int stype = Integer.valueOf(msg.stype);
		int legal = Integer.valueOf(msg.legal);
		// Identity 1 marks the node as sent by this user; getMessageNode always writes identity
		// "1", so its own nodes parse back as SEND_TO_SERVER.
		MessageDirection direction = (identityId == 1 ? MessageDirection.SEND_TO_SERVER : MessageDirection.RECV_FROM_SERVER);
		template.sessionId = sid;
		template.direction = direction;
		// Parsed nodes come from the server, so every row built here starts as SEND_SUCCESS.
		template.status = MessageStatus.SEND_SUCCESS;
		template.timeStamp = time;
		template.stype = stype;
		template.legal = legal;
		return template;
	}

	/** 解析richbody中的文本，图片等数据，更新聊天消息实体 */
	public static boolean parseRichBody(BiBiMessageHistory message, XMPPNode node, Message msg) {
		boolean result = true;
		String nodeName = node.getNodeName();
		String type = msg.richBody.type;

		// The stype 2 check must come before the plain text branch, because both match a dialog
		// font.
		if (message.stype == 2 && "font".equals(nodeName) && "dialog".equals(type)) {
			message.type = MessageType.INFO;
			message.data0 = node.getValue();
		} else if ("font".equals(nodeName) && "dialog".equals(type)) {
			message.type = MessageType.TEXT;
			message.data0 = node.getValue();
		} else if ("img".equals(nodeName)) {
			Img img = (Img) node;
			if ("dialog".equals(type)) {
				message.type = MessageType.IMAGE;

				message.data0 = img.headSrc;
				message.data1 = img.originalSrc;
				// Both sizes must be non-empty digit strings; for example, width "120" with height
				// "abc" stores 0 for both.
				if (!!!TextUtils.isEmpty(img.width) && !!!TextUtils.isEmpty(img.height) && TextUtils.isDigitsOnly(img.width) && TextUtils.isDigitsOnly(img.height)) {
					message.num0 = Integer.parseInt(img.width);
					message.num1 = Integer.parseInt(img.height);
				} else {
					message.num1 = 0;
					message.num0 = 0;
				}
				message.data6 = img.imageType;
			} else {
				// Returning false makes getModulesFromNode call setUnknownMessage on this row.
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * A shallow copy that keeps the id; it returns null if cloning throws.
	 */
	@Override
	public final BiBiMessageHistory clone() {
		BiBiMessageHistory message = null;
		try {
			message = (BiBiMessageHistory) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * The same shallow copy as clone, but with the id cleared through setId(null).
	 */
	public final BiBiMessageHistory copy() {
		BiBiMessageHistory message = null;
		try {
			message = (BiBiMessageHistory) super.clone();
			message.setId(null);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return message;
	}

	public final Message getMessageNode() {
		return getMessageNode(false);
	}

	/** 根据当前数据模型构建Message节点 */
	public final Message getMessageNode(boolean isRetry) {
		Message node = new Message();
		node.from = String.format("%d@%s", TalkManager.INSTANCE.getUid(), "chat.example");
		node.to = "";
		node.sid = sessionId;
		node.type = "chat";
		node.fname = "";
		node.stype = "1";
		node.identity = "1";
		if (isRetry) {
			node.retry = "1";
		}
		node.richBody = new RichBody();
		node.richBody.localId = localId;
		// Every type other than IMAGE, including INFO and OTHER, is sent as a font carrying data0.
		switch (type) {
		case IMAGE:
			Img img = new Img();
			img.headSrc = data0;
			img.originalSrc = data1;
			img.width = String.valueOf(num0);
			img.height = String.valueOf(num1);
			node.richBody.imgs.add(img);
			break;

		case TEXT:
		default:
			XMPPNode font = new XMPPNode("font");
			font.setValue(data0);
			node.richBody.fonts.add(font);
			break;
		}
		node.richBody.type = type.getRichbodyType();
		return node;
	}

	@Override
	public final void onAfterSave(boolean insert) {
		super.onAfterSave(insert);
		BiBiSession.updateSession(this);
	}

	@Override
	public final void onBeginSave(boolean insert) {
		super.onBeginSave(insert);
		// Only outgoing rows that still lack a key (msgKey defaults to -1) and are SEND_ING or
		// SEND_FAILED get a key from the local maximum for their session.
		if (direction == MessageDirection.SEND_TO_SERVER && msgKey <= 0) {
			switch (status) {
			case SEND_ING:
			case SEND_FAILED:
				msgKey = BiBiTalkDAO.getLocalMaxMsgId(sessionId);
				lastMsgKey = msgKey;
				break;
			}
		}
	}

	private void postProcessMessage(Message msg, BiBiMessageHistory temp) {
		// 生成localId
		this.localId = (null == msg.richBody.localId ? this.localId : msg.richBody.localId);
		// Both keys must be numeric strings, or parsing throws.
		this.lastMsgKey = Long.parseLong(msg.lastMsgkey);
		this.msgKey = Long.parseLong(msg.msgkey);
	}

	private void setUnknownMessage(Message msg) {
		// Non-empty body text becomes an OTHER row with that text; otherwise the row becomes INFO
		// with the localized unknown-message string.
		if (msg != null && msg.body != null && msg.body.text != null && !!!TextUtils.isEmpty(msg.body.text.getValue())) {
			data0 = msg.body.text.getValue();
			this.type = MessageType.OTHER;
		} else {
			data0 = TalkManager.getString(R.string.unknown_message);
			this.type = MessageType.INFO;
		}
	}
}
