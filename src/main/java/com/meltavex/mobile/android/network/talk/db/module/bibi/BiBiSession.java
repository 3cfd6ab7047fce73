/*
 * Stores one chat_session row per sid, holding the preview fields of that conversation's latest
 * message. BiBiMessageHistory.onAfterSave calls updateSession for each saved message.
 * updateSession copies a message that is being sent straight into the preview, and in every other
 * case reloads the latest stored message through update(). loadFromMessageHistory turns a message
 * into preview text and status.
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

/**
 * Bibi，群，专属会话数据库表
 * 
 */
@Table("chat_session")
public final class BiBiSession extends Model {

	@Column(value = "sid", notNull = true, unique = true)
	public String sid;
	@Column("type")
	public Integer type = 1;
	@Column("meta")
	public String meta;
	@Column("name")
	public String name;
	@Column("feed")
	public String feedJson;
	@Column("to_head")
	public String toHead;
	@Column("to_name")
	public String toName;
	@Column("unread_count")
	public Integer unReadCount = 0;
	@Column("last_msg_type")
	public MessageType lastMsgType;
	@Column("last_msg_direction")
	public MessageDirection lastMsgDirection;
	@Column("last_msg_status")
	public MessageStatus lastMsgStatus;
	@Column("last_msg_time")
	public long lastMsgTime;
	@Column("last_msg_text")
	public String lastMsgText;
	@Column("draft")
	public String draft;
	@Column("last_msg_key")
	public long lastMsgKey;
	@Column("draft_time")
	public long draftTime;
	@Column("paper_plane_img")
	public String paperPlaneImg;

	public String firstMessage;

	public static void updateSession(BiBiMessageHistory msg) {
		// Messages whose session row does not exist leave everything unchanged.
		BiBiSession session = Model.load(BiBiSession.class, "sid = ?", msg.sessionId);
		if (session == null) {
			return;
		}
		// A message still sending is itself the newest, so it is copied directly; any other state
		// re-reads the last message from the DAO.
		if (msg.direction == MessageDirection.SEND_TO_SERVER && msg.status == MessageStatus.SEND_ING) {
			session.loadFromMessageHistory(msg);
			session.save();
		} else {
			session.update();
		}
	}

	/**
	 * Fills only the in-memory preview fields for a first text being sent; the caller must save.
	 */
	public final void initFromFirstMessage(String sentJson) {
		this.lastMsgType = MessageType.TEXT;
		this.lastMsgDirection = MessageDirection.SEND_TO_SERVER;
		this.lastMsgTime = System.currentTimeMillis();
		this.lastMsgText = sentJson;
		this.lastMsgStatus = MessageStatus.SEND_ING;
	}

	public final void loadFromMessageHistory(BiBiMessageHistory message) {
		// With no messages the preview resets to empty values, while lastMsgStatus is left as it
		// was.
		if (message == null) {
			this.lastMsgType = MessageType.TEXT;
			this.lastMsgDirection = MessageDirection.RECV_FROM_SERVER;
			this.lastMsgTime = 0;
			this.lastMsgKey = 0;
			this.lastMsgText = "";
		} else {
			this.lastMsgType = message.type;
			this.lastMsgDirection = message.direction;
			this.lastMsgTime = message.timeStamp;
			this.lastMsgKey = message.msgKey;
			switch (lastMsgType) {
			// INFO messages keep the previous preview text, and a null text becomes "".
			case INFO:
				/** 保留原有文本 */
				if (TextUtils.isEmpty(lastMsgText))
					lastMsgText = "";
				break;
			case TEXT:
			case OTHER:
				this.lastMsgText = message.data0;
				break;
			case IMAGE:
				// An image with data6 "1" shows the big-emoji string; any other image shows the
				// generic image string.
				if (!!!TextUtils.isEmpty(message.data6) && message.data6.equals("1"))// 大表情
					this.lastMsgText = TalkManager.getString(R.string.big_emj);
				else
					this.lastMsgText = TalkManager.getString(R.string.image);
				break;
			default:
				this.lastMsgText = "";
				break;
			}
			// INFO messages leave the stored status unchanged.
			if (lastMsgType != MessageType.INFO) {
				this.lastMsgStatus = message.status;
			}
		}
	}

	/** 根据与当前会话有关的消息记录更新会话状态 */
	public final void update() {
		loadFromMessageHistory(BiBiTalkDAO.getLastMessage(sid));
		save();
	}
}
