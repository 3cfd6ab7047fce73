/*
 * ORM row for group system messages in the group_sys_msg table, unique on msg_id. Both factories
 * upsert in memory: they reuse the row with the same msg_id or create one, overwrite every field
 * and mark it unread, but leave saving to the caller. Each save then refreshes the matching
 * Session through onAfterSave. The static bulk methods delete rows or mark them read, then
 * broadcast update_chat_session_list so listeners can redraw the session list.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

@Table("group_sys_msg")
public class GroupSysMsg extends Model{
	@Column(value = "from_id")
	public String fromId;
	
	@Column(value = "to_id")
	public String toId;
	
	@Column(value = "chat_type")
	public String chatType;
	
	@Column(value = "msg_id", unique = true, notNull = true)
	public String msgId;
	
	@Column(value = "fname")
	public String fname;
	
	@Column(value = "text")
	public String text;
	
	@Column(value = "time")
	public Long time;
	
	@Column(value = "unread")
	public boolean unread = true;
	
	 @Override
	 public void onAfterSave(boolean isInsert) {
		 super.onAfterSave(isInsert);
		 Session.updateSession(this);
	 }
	 
	 public static GroupSysMsg getModelFromPresence(Presence presence) {
		// Reusing the stored row means a repeated msg_id becomes an update of that row instead of
		// a second insert into a unique column.
		GroupSysMsg groupSysMsg = Model.load(GroupSysMsg.class, "msg_id=?", presence.msgId);
		if (groupSysMsg == null) {
			groupSysMsg = new GroupSysMsg();
		}
		groupSysMsg.fromId = presence.from;
		groupSysMsg.toId = presence.to;
		groupSysMsg.chatType = presence.chatType;
		groupSysMsg.msgId = presence.msgId;
		groupSysMsg.fname = presence.fname;
		groupSysMsg.text = presence.text;
		// Long.parseLong throws NumberFormatException for a null or non-numeric time, which aborts
		// the factory before anything is returned.
		groupSysMsg.time = Long.parseLong(presence.time);
		// The flag is reset even when the stored row had already been read, so a redelivered
		// message shows up as unread again.
		groupSysMsg.unread = true;
		return groupSysMsg;
	}
	 
	 /**
	  * Same upsert as getModelFromPresence, taking the fields as separate strings; the result is
	  * not saved.
	  */
	 public static GroupSysMsg getModelFromNewsCenter(String fromId, String toId, 
			 String chatType, String msgId, String fname, String text, 
			 String time) {
		 GroupSysMsg groupSysMsg = Model.load(GroupSysMsg.class, "msg_id=?", msgId);
		 if (groupSysMsg == null) {
			 groupSysMsg = new GroupSysMsg();
		 }
		 groupSysMsg.fromId = fromId;
		 groupSysMsg.toId = toId;
		 groupSysMsg.chatType = chatType;
		 groupSysMsg.msgId = msgId;
		 groupSysMsg.fname = fname;
		 groupSysMsg.text = text;
		 groupSysMsg.time = Long.parseLong(time);
		 groupSysMsg.unread = true;
		 return groupSysMsg;
	 }
	 
	 public static void cleanAll() {
		 // Sessions whose last message is a group system message go first, then every
		 // group_sys_msg row.
		 new Delete().from(Session.class).where("last_msg_type = ?",
				 MessageType.GROUPSYSMSG).execute();
		 new Delete().from(GroupSysMsg.class).execute();
		 TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
	 }
	 
	 public static void clearAllReadMsg() {
		 new Delete().from(Session.class).where("last_msg_type = ?",
				 MessageType.GROUPSYSMSG).execute();
		 // The literal 0 matches rows saved with unread false. The Session rows are deleted even
		 // when unread messages remain.
		 new Delete().from(GroupSysMsg.class).where("unread = 0").execute();
		 TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
	 }
	 
	 public static void setAllGroupSysMsgHasRead() {
		 // No where clause, so every row is marked read; the unread count kept on the Session is
		 // then recomputed.
		 new Update(GroupSysMsg.class).set("unread = ?", false).execute();
		 Session.updateUnreadLBSGroupSysMsgCount();
		 TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
	 }
}
