/*
 * Maps chat messages between the protobuf Chat.Msg wire form and rows of the persisted "history"
 * table, and keeps related rows consistent whenever a row is saved. Incoming messages pass through
 * getTemplateFromNode, which works out the conversation, direction and speaker against the local
 * uid and may create or rename a Contact. getMessageNode goes the other way when sending. The save
 * hooks run around each save: onBeginSave assigns or restores the key of outgoing messages and
 * passes it to pending weak rows, and onAfterSave spreads it to later sending rows, updates the
 * Session and settles image-exchange flags. needInsert uses the local id and direction to decide
 * whether a row is new.
 */
package com.meltavex.sdk.talk.db.module;

import android.text.TextUtils;
import android.util.Pair;

import client.net.chat.Chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.R;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.actions.IObtainHistory;
import com.meltavex.sdk.talk.actions.action.message.BaseSendAction2;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.sdk.talk.messagecenter.Utils;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Table("history")
public final class MessageHistory extends Model implements IObtainHistory {
	/**
	 * Holds one public field per field type. The overridden put makes every stored field
	 * accessible before storing it, so later reflective reads and writes work on it. onCreate
	 * clears and refills the map.
	 */
	static final HashMap INNER_NODE_FIELD_MAP = new HashMap<Class, Field>() {
		public final Field put(Class clazz, Field field) {
			field.setAccessible(true);
			return super.put(clazz, field);
		}
	};

	/**
	 * String tags. Within this class only VOICE_UNPLAYED is read, as the default of voiceState.
	 */
	public static final String READ = "read";

	public static final String UNREAD = "unread";

	public static final String CAPTURE = "capture";

	public static final String VOICE_PLAYED = "voice_played";

	public static final String VOICE_UNPLAYED = "voice_unplayed";

	public static final String DESTORY = "destory";

	/**
	 * 表示每个消息所属的类型
	 */
	@Column(notNull = true, value = "type")
	public MessageType type;

	/**
	 * 消息的来源是点到点的还是群发的?
	 */
	@Column(notNull = true, value = "msg_source")
	public MessageSource source;

	/**
	 * 消息的方向，发送还是接收
	 */
	@Column(notNull = true, value = "direction")
	public MessageDirection direction;

	/**
	 * 消息的发送状态
	 */
	@Column("status")
	public MessageStatus status;

	/**
	 * 这条消息属于那个联系人
	 */
	@Column("contact")
	public Contact speaker;

	/**
	 * 消息的时间
	 */
	@Column(notNull = true, value = "time_stamp")
	public long timeStamp = System.currentTimeMillis();

	/**
	 * 本地的id，用来保证重发消息时候的标志
	 */
	@Column("local_id")
	public String localId = String.valueOf(System.nanoTime());

	/**
	 * 发送者的头像url
	 */
	@Column("sender_head_url")
	public String senderHeadUrl;

	/**
	 * 消息的业务主键
	 */
	@Column("msg_key")
	public long msgKey = -1;

	/**
	 * 消息的内容
	 */
	@Column("text")
	public String text;

	/**
	 * 图片的url,用来发送给服务器
	 */
	@Column("img_url")
	public String imgUrl;

	/**
	 * 大图的高度
	 */
	@Column("img_large_height")
	public int imgHeight;

	/**
	 * 大图的宽度
	 */
	@Column("img_large_width")
	public int imgWidth;

	/**
	 * 交换的标记
	 */
	@Column("exchange_flag")
	public int exchangeFlag;

	/**
	 * 交换的消息的msg_key
	 */
	@Column("exchange_msg_id")
	public long exchangeMsgId;

	/**
	 * 交换的mosaic url
	 */
	@Column("exchange_mosaic_img_url")
	public String exchangeMosaicImgUrl;

	/**
	 * 缩略图的url,用来发送给服务器
	 */
	@Column("thumb_image_url")
	public String thumbImageUrl;

	/**
	 * 本地的大图的路径
	 */
	@Column("local_image_url")
	public String localImageUrl;

	/**
	 * 语音的url,用来发送给服务器
	 */
	@Column("voice_url")
	public String voiceUrl;

	/**
	 * 语音的时长,用来发送给服务器
	 */
	@Column("voice_duration")
	public int voiceDuration;

	/**
	 * 本地语音的路径
	 */
	@Column("local_voice_url")
	public String localVoiceUrl;

	/**
	 * 语音的状态
	 */
	@Column("voice_state")
	public String voiceState = VOICE_UNPLAYED;

	/**
	 * 这条历史消息要加入的历史纪录的id
	 * 
	 * 有可能是群id
	 */
	@Column(notNull = true, value = "to_id")
	public String sessionId = null;

	/**
	 * 对于某个session的上次的msg_key
	 */
	@Column("last_msg_key")
	public long lastMsgKey = 0;

	/**
	 * 是否从聊天列表中移除了？
	 */
	@Column("removed")
	public boolean isRemoveFromList = false;

	/**
	 * 是否删除,对于自己来说
	 */
	@Column("deleted")
	public boolean isDeleted = false;

	/**
	 * 发消息用显示用
	 */
	@Column("fname")
	public String fname = "";

	/**
	 * Builds an unsaved incoming single-chat text message attributed to the given contact. Both
	 * message keys are 0 and the status is SEND_SUCCESS, so isValid accepts it. The contact's
	 * userId becomes the session, so c must not be null.
	 */
	public static MessageHistory getFakeMessage(Contact c, String text) {
		MessageHistory history = new MessageHistory();

		history.source = MessageSource.SINGLE;
		history.direction = MessageDirection.RECV_FROM_SERVER;
		history.sessionId = c.userId;
		history.speaker = c;
		history.fname = c.userName;
		history.lastMsgKey = 0;
		history.msgKey = 0;
		history.type = MessageType.C_TEXT;
		history.text = text;
		history.status = MessageStatus.SEND_SUCCESS;

		return history;
	}

	/**
	 * True only for fields that are not mapped to a column and whose type is XMPPNode or a
	 * subclass of it. These are the fields INNER_NODE_FIELD_MAP collects.
	 */
	private static boolean isFieldTypeEqualsXMPPNode(Field field) {
		return field.getAnnotation(Column.class) == null
				&& ReflectionUtils
						.isSubclassOf(field.getType(), XMPPNode.class);
	}

	/**
	 * Converts each message independently. A message whose conversion throws is logged and
	 * dropped, so the list can be shorter than the input, but it otherwise keeps the input order.
	 */
	public static List getModulesFromHistory(Chat.HistroyResult histoResult) {
		List modules = new ArrayList();

		for (Chat.Msg msg : histoResult.getMsgList()) {
			try {
				MessageHistory node = getTemplateFromNode(msg);
				modules.add(node);
			} catch (Exception e) {
				T.logThrowable(e);
			}
		}

		return modules;
	}

	/**
	 * A node that is neither a single message nor a history result yields an empty list. A single
	 * message gives a one-element list, and its conversion errors are not caught here.
	 */
	public static List getModulesFromNode(GeneratedMessage node) {
		List _module = new ArrayList();

		if (node instanceof Chat.Msg) {
			_module.add(getTemplateFromNode((Chat.Msg) node));
		} else if (node instanceof Chat.HistroyResult) {
			_module = getModulesFromHistory((Chat.HistroyResult) node);
		}

		return _module;
	}

	/**
	 * Each optional protobuf field falls back to a default when absent: the current time for the
	 * time, 0 for keys, ids and sizes, and "" for strings. Bytes fields are decoded as UTF-8.
	 */
	public static MessageHistory getTemplateFromNode(Chat.Msg node) {
		Chat.ContentType contentType = node.getContentType();
		long from = node.getFrom();

		long to = node.getTo();

		long time = System.currentTimeMillis();
		if (node.hasTime()) {
			time = node.getTime();
		}

		long msgKey = 0;
		if (node.hasMsgkey()) {
			msgKey = node.getMsgkey();
		}

		long lastMsgKey = 0;
		if (node.hasLastMsgkey()) {
			lastMsgKey = node.getLastMsgkey();
		}

		String fname = "";
		if (node.hasFname()) {
			fname = node.getFname().toStringUtf8();
		}

		long localid = 0;
		if (node.hasLocalid()) {
			localid = node.getLocalid();
		}

		String text = "";
		if (node.hasText()) {
			text = node.getText().toStringUtf8();
		}

		String senderHeadUrl = "";
		if (node.hasSenderHeadUrl()) {
			senderHeadUrl = node.getSenderHeadUrl().toStringUtf8();
		}

		String imgUrl = "";
		if (node.hasImgLargeUrl()) {
			imgUrl = node.getImgLargeUrl().toStringUtf8();
		}

		String thumbImageUrl = "";
		if (node.hasImgMainUrl()) {
			thumbImageUrl = node.getImgMainUrl().toStringUtf8();
		}

		int width = 0;

		if (node.hasImgLargeWidth()) {
			width = node.getImgLargeWidth();
		}

		int height = 0;
		if (node.hasImgLargeHeight()) {
			height = node.getImgLargeHeight();
		}

		int exchangeFlag = 0;
		if (node.hasExchangeFlag()) {
			exchangeFlag = node.getExchangeFlag();
		}

		long exchangeMsgId = 0;
		if (node.hasExchangeMsgId()) {
			exchangeMsgId = node.getExchangeMsgId();
		}

		String exchangeMosaicImgUrl = "";
		if (node.hasExchangeMosaicImgUrl()) {
			exchangeMosaicImgUrl = node.getExchangeMosaicImgUrl().toStringUtf8();
		}

		String voiceUrl = "";
		if (node.hasVoiceUrl()) {
			voiceUrl = node.getVoiceUrl().toStringUtf8();
		}

		int voiceDuration = 0;
		if (node.hasVoiceDuration()) {
			voiceDuration = node.getVoiceDuration();
		}

		MessageHistory history = new MessageHistory();

		// Message types other than the five listed keep SINGLE as the source.
		MessageSource source = MessageSource.SINGLE;
		Chat.MsgType msgType = node.getMsgType();
		// 来源
		switch (msgType) {
		case T_CHAT:
		case T_CHAT_RETRY:
		case T_CHAT_SELF:
			source = MessageSource.SINGLE;
			break;
		case T_GROUP:
		case T_GROUP_RETRY:
			source = MessageSource.GROUP;
			break;
		default:
			break;
		}
		// Example with local uid 100: a single message from 200 to 100 becomes RECV_FROM_SERVER
		// with session "200". One from 100 to 200 becomes SEND_TO_SERVER, also with session "200".
		// A group message from 200 to group 900 is received with session "900".
		MessageDirection direction = null;

		// A single chat's session is the other party: for an incoming message "to" is replaced with
		// "from", for an outgoing one it stays the receiver. A group message's session is the group.
		if (source == MessageSource.SINGLE) {
			if (from == TalkManager.INSTANCE.getUid()) {
				direction = MessageDirection.SEND_TO_SERVER;
			} else {
				direction = MessageDirection.RECV_FROM_SERVER;
				to = from;
			}
		} else {
			to = node.getTo();
			from = node.getFrom();

			if (from == TalkManager.INSTANCE.getUid()) {
				direction = MessageDirection.SEND_TO_SERVER;
			} else {
				direction = MessageDirection.RECV_FROM_SERVER;
			}
		}

		history.timeStamp = time;

		// The speaker is always the sender (from), even for outgoing messages, where it is the
		// local user's contact row if one exists.
		Contact speaker = Contact.load(Contact.class, "userid = ?", from);

		MessageStatus status = MessageStatus.SEND_SUCCESS;

		history.direction = direction;
		history.sessionId = String.valueOf(to);
		// An unknown sender gets a placeholder contact built from the message's fname and head
		// url; it is saved at once and a profile query is sent for it. A known contact whose name
		// is empty or equal to its id is renamed to fname.
		if (speaker == null) {
			speaker = new Contact();
			speaker.userId = String.valueOf(from);
			speaker.userName = fname;
			speaker.headUrl = senderHeadUrl;
			speaker.save();

			TalkManager.sendUnknownUserQuery(speaker.userId);
		} else if (TextUtils.isEmpty(speaker.userName) || speaker.userId.equals(speaker.userName)) {
			speaker.userName = fname;
			speaker.save();
		}

		history.source = source;
		history.status = status;
		history.timeStamp = time;
		history.speaker = speaker;
		history.fname = fname;
		// localId becomes the protobuf local id, or "0" when absent. needInsert later matches on
		// this value to detect duplicates.
		history.localId = String.valueOf(localid);
		history.lastMsgKey = lastMsgKey;
		history.msgKey = msgKey;
		history.text = text;

		history.senderHeadUrl = senderHeadUrl;

		// 内容
		history.imgUrl = imgUrl;
		history.thumbImageUrl = thumbImageUrl;
		history.imgWidth = width;
		history.imgHeight = height;

		history.exchangeFlag = exchangeFlag;
		history.exchangeMsgId = exchangeMsgId;
		history.exchangeMosaicImgUrl = exchangeMosaicImgUrl;

		history.voiceUrl = voiceUrl;
		history.voiceDuration = voiceDuration;

		// 内容类型
		MessageType type = MessageType.OTHER;
		// Unrecognised content types stay OTHER.
		switch (contentType) {
		case C_TEXT:
			type = MessageType.C_TEXT;
			break;
		case C_IMG:
			type = MessageType.C_IMG;
			break;
		case C_VOICE:
			type = MessageType.C_VOICE;
			break;
		case C_EMJ:
			type = MessageType.C_EMJ;
			break;
		case C_WEAK:
			type = MessageType.C_WEAK;
			break;
		default:
			break;
		}

		// OTHER is stored as a weak message whose text is replaced by the localized
		// unknown-message string. As a result, the type this method returns is always one of the
		// five known ones.
		switch (type) {
		case OTHER: {
			type = MessageType.C_WEAK;
			history.text = TalkManager.getString(R.string.unknown_message);
			break;
		}
		default:
			break;
		}

		history.type = type;

		return history;
	}

	public static void setAudioPlayed(List flexible, boolean playedAndUserdeclared) {
	}

	/**
	 * Counts every message that was not sent by the local user and is not weak; read state is not
	 * consulted. Example: three received texts, one sent text and one weak notice give 3.
	 */
	public static int getUnreadCount(List chats) {
		int count = 0;
		for (Iterator iterator = chats.iterator(); iterator.hasNext();) {
			MessageHistory chat = (MessageHistory) iterator.next();
			if (chat.direction != MessageDirection.SEND_TO_SERVER
					&& chat.type != MessageType.C_WEAK) {
				// unread
				count++;
			}
		}
		return count;
	}

	/**
	 * Rebuilds INNER_NODE_FIELD_MAP from the class's public fields each time onCreate runs. The
	 * map is static, so all instances share the result.
	 */
	@Override
	protected final void onCreate() {
		super.onCreate();
		INNER_NODE_FIELD_MAP.clear();
		for (Field field : MessageHistory.class.getFields()) {
			if (isFieldTypeEqualsXMPPNode(field)) {
				INNER_NODE_FIELD_MAP.put(field.getType(), field);
			}
		}
	}

	public MessageHistory() {
	}

	@Override
	public final void onQueryFinish() {
		super.onQueryFinish();
	}

	@Override
	public final String getSessionId() {
		// A null sessionId comes back as the string "null".
		return String.valueOf(this.sessionId);
	}

	@Override
	public final String getMsgkey() {
		return String.valueOf(msgKey);
	}

	/**
	 * Received messages always count as valid. Outgoing ones count only after a successful send,
	 * so pending and failed sends are excluded.
	 */
	@Override
	public final boolean isValid() {
		return direction == MessageDirection.RECV_FROM_SERVER
				|| (direction == MessageDirection.SEND_TO_SERVER && status == MessageStatus.SEND_SUCCESS);
	}

	/**
	 * Looks for an existing row with the same local id and direction; when none exists the caller
	 * should insert. When an outgoing copy exists, this object takes over that row's id and saves,
	 * so a resend updates the original row rather than adding a second one. An incoming duplicate
	 * is simply not inserted. Both duplicate cases return false.
	 */
	@Override
	public final boolean needInsert() {
		MessageHistory chat = (MessageHistory) new Select().from(MessageHistory.class)
				.where("local_id = ? and direction = ?", this.localId,
						this.direction).executeSingle();
		if (chat == null) {
			return true;
		}
		if (this.direction == MessageDirection.SEND_TO_SERVER) {
			this.setId(chat.getId());
			save();
		}
		return false;
	}

	/**
	 * Key handling applies only to non-weak outgoing messages. A message being sent draws a fresh
	 * key from the generator for its numeric session id. A failed one reloads the key already
	 * stored on its row, so a retry keeps its original key. In both cases lastMsgKey follows
	 * msgKey.
	 */
	@Override
	public final void onBeginSave(boolean insert) {
		super.onBeginSave(insert);
		if (this.direction == MessageDirection.SEND_TO_SERVER
				&& type != MessageType.C_WEAK) {
			switch (status) {
			case SEND_ING: {
				this.msgKey = BaseSendAction2.msgKeyGenerator
						.nextMsgKey(Long.parseLong(this.sessionId));
				this.lastMsgKey = this.msgKey;
				break;
			}
			case SEND_FAILED: {
				this.msgKey = BaseTalkDao
						.queryLong("select msg_key from history where Id = ?",
								new String[] { String.valueOf(this.getId()) });
				this.lastMsgKey = this.msgKey;
				break;
			}
			default:
				break;
			}
		}
		// An outgoing message without a speaker is attributed to the local user's contact.
		if (this.direction == MessageDirection.SEND_TO_SERVER
				&& this.speaker == null) {
			this.speaker = Contact.load(Contact.class, "userid = ?",
					TalkManager.INSTANCE.getUid());
		}
		// On insert, every weak row of this session whose key is still 0 is given this message's
		// key.
		if (insert) {
			new Update(MessageHistory.class).set("msg_key = ?", this.msgKey)
					.where("msg_key = ? and type = ? and to_id = ?", 0,
							MessageType.C_WEAK, this.sessionId).execute();
		}
	}

	@Override
	public final void onAfterSave(boolean insert) {
		super.onAfterSave(insert);
		// Once an outgoing non-weak message succeeds, later rows (higher Id) of the same session
		// and source that are still in SEND_ING receive its key.
		if (this.status == MessageStatus.SEND_SUCCESS
				&& this.direction == MessageDirection.SEND_TO_SERVER
				&& type != MessageType.C_WEAK) {
			new Update(MessageHistory.class).set("msg_key = ?", this.msgKey)
					.where("Id > ? and status = ? and direction = ? and to_id = ? and msg_source = ?",
							this.getId(), MessageStatus.SEND_ING,
							MessageDirection.SEND_TO_SERVER, this.sessionId,
							source).execute();
		}
		// The session is updated after every save, whatever the direction or status.
		Session.updateSession(this);
		// Image-exchange bookkeeping for successful images. Flag 1 becomes 2 on this row once a
		// successful message points back at this key through exchange_msg_id. For example, an
		// image with key 55 and flag 1 is saved again with flag 2 if a successful row with
		// exchange_msg_id 55 exists. Flag 2 sets the row referenced by exchangeMsgId to 2 as well
		// and asks TalkManager to reload it, skipping rows already at 2.
		if (type == MessageType.C_IMG
				&& this.status == MessageStatus.SEND_SUCCESS) {
			switch (this.exchangeFlag) {
			case 1: {
				MessageHistory sendItem = MessageHistory
						.load(MessageHistory.class,
								"exchange_msg_id = ? and status = ?",
								this.msgKey, MessageStatus.SEND_SUCCESS);
				if (sendItem != null) {
					this.exchangeFlag = 2;
					this.save();
				}
				break;
			}
			case 2: {
				MessageHistory recvItem = MessageHistory
						.load(MessageHistory.class,
								"msg_key = ? and status = ?",
								this.exchangeMsgId, MessageStatus.SEND_SUCCESS);
				if (recvItem != null && recvItem.exchangeFlag != 2) {
					recvItem.exchangeFlag = 2;
					recvItem.save();
					TalkManager.INSTANCE.broadcastReload(recvItem);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public final MessageSource getSource() {
		return this.source;
	}

	public final Chat.Msg getMessageNode() {
		return getMessageNode(false);
	}

	/**
	 * localBroadcast selects the RETRY message types. The sender is always the local uid and the
	 * receiver is the numeric sessionId, so sessionId must parse as a long, and so must localId.
	 * Only the fields of the content type are set, and a type without a mapping is sent as text.
	 */
	public final Chat.Msg getMessageNode(boolean localBroadcast) {
		Chat.Msg.Builder builder = Chat.Msg.newBuilder();
		Chat.ContentType contentType = null;
		switch (type) {
		case C_TEXT:
			contentType = Chat.ContentType.C_TEXT;
			break;
		case C_IMG:
			contentType = Chat.ContentType.C_IMG;
			break;
		case C_VOICE:
			contentType = Chat.ContentType.C_VOICE;
			break;
		case C_EMJ:
			contentType = Chat.ContentType.C_EMJ;
			break;
		case C_WEAK:
			contentType = Chat.ContentType.C_WEAK;
			break;
		default:
			contentType = Chat.ContentType.C_TEXT;
			break;
		}
		builder.setContentType(contentType);
		Long from = TalkManager.INSTANCE.getUid();
		Long to = Long.parseLong(sessionId);
		builder.setFrom(from);
		builder.setTo(to);

		// fname is the only field whose null check is made here.
		if (fname != null) {
			builder.setFname(ByteString.copyFromUtf8(fname));
		}

		Chat.MsgType msgType = Chat.MsgType.T_CHAT;

		if (source == MessageSource.SINGLE) {
			msgType = localBroadcast ? Chat.MsgType.T_CHAT_RETRY
					: Chat.MsgType.T_CHAT;
		} else {
			msgType = localBroadcast ? Chat.MsgType.T_GROUP_RETRY
					: Chat.MsgType.T_GROUP;
		}

		builder.setMsgType(msgType);

		builder.setLocalid(Long.parseLong(localId));
		builder.setTime(timeStamp);

		switch (contentType) {
		case C_TEXT: {
			builder.setText(ByteString.copyFromUtf8(text));
			break;
		}
		case C_IMG: {
			builder.setImgMainUrl(ByteString.copyFromUtf8(thumbImageUrl));
			builder.setImgLargeUrl(ByteString.copyFromUtf8(imgUrl));
			builder.setImgLargeWidth(imgWidth);
			builder.setImgLargeHeight(imgHeight);
			break;
		}
		case C_VOICE: {
			builder.setVoiceUrl(ByteString.copyFromUtf8(voiceUrl));
			builder.setVoiceDuration(voiceDuration);
			break;
		}
		case C_EMJ: {
			builder.setText(ByteString.copyFromUtf8(text));
			break;
		}
		case C_WEAK: {
			builder.setText(ByteString.copyFromUtf8(text));
			break;
		}
		default:
			break;
		}

		// The sender head url is derived from the local uid, not from senderHeadUrl.
		builder.setSenderHeadUrl(ByteString.copyFromUtf8(Utils
				.transFormIDToUrl(TalkManager.INSTANCE.getUid())));

		return builder.build();
	}

	/**
	 * An outgoing message gives (local uid, session); any other direction gives (session, local
	 * uid). With uid 100 and session "200", a sent message gives (100, 200) and a received one
	 * gives (200, 100).
	 */
	public final Pair<Long, Long> getFromAndToUid() {
		assert !TextUtils.isEmpty(sessionId);
		final long uid = TalkManager.INSTANCE.getUid();
		final long session = Long.parseLong(sessionId);
		Pair<Long, Long> fromAndTo = null;
		switch (direction) {
		case SEND_TO_SERVER:
			fromAndTo = Pair.create(uid, session);
			break;
		case RECV_FROM_SERVER:
		default:
			fromAndTo = Pair.create(session, uid);
			break;
		}
		return fromAndTo;
	}

	/**
	 * Shallow copy prepared for reuse. The deletion and removal flags are reset, a new nanoTime
	 * local id keeps needInsert from matching the original, the speaker is cloned separately, and
	 * the id is cleared. Returns null when cloning is not supported.
	 */
	@Override
	public final MessageHistory clone() {
		MessageHistory c;
		try {
			c = (MessageHistory) super.clone();
			c.isDeleted = false;
			c.isRemoveFromList = false;
			c.localId = String.valueOf(System.nanoTime());
			if (this.speaker != null) {
				// 这里需要克隆speaker
				c.speaker = this.speaker.clone();
			}
			c.setId(null);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			c = null;
		}
		return c;
	}
}
