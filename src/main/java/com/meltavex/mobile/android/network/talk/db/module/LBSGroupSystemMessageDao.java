/*
 * ORM row for location-based group system messages in the lbsgroup_sys_msg table, unique on
 * msg_id. insertOrUpdateLBSGroupSysMsg upserts by msg_id and merges only non-empty values into an
 * existing row. setSysMsgHandled later records the user's decision on that same row. The static
 * deletes clear either handled rows or every row.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;

import java.util.List;

@Table(value = "lbsgroup_sys_msg")
public class LBSGroupSystemMessageDao extends Model {
	
	@Column(value = "msg_id", unique = true, notNull = true)
	public Long msgID;
	
	@Column(value = "group_id")
	public Long groupId;
	
	@Column(value = "head_url")
	public String headUrl;
	
	@Column(value = "user_id")
	public Long userId;
	
	@Column(value = "user_name")
	public String userName;
	
	/**
	 * -1 means no type has been stored yet; every call to insertOrUpdateLBSGroupSysMsg overwrites
	 * it.
	 */
	@Column(value = "group_msg_type")
	public int groupMsgType = -1;
	
	@Column(value = "group_msg_description")
	public String groupMsgDescription;
	
	@Column(value = "msg_time")
	public String msgTime;
	
	/**
	 * Stays -1 until setSysMsgHandled stores a value that is 0 or higher.
	 */
	@Column(value = "is_accepted")
	public int isAccepted = -1;
	
	@Column(value = "has_handled")
	public boolean hasHandled = false;
	

	
	public static void clearAllHandledMsg() {
		// 1 matches rows whose hasHandled was saved true.
		new Delete().from(LBSGroupSystemMessageDao.class).where("has_handled = 1").execute();
	}
	
	public static void clearAll() {
		new Delete().from(LBSGroupSystemMessageDao.class).execute();
	}
	
	/**
	 * A null or empty argument keeps the stored value, while groupMsgType is always replaced: a
	 * row holding userName A that is called with userName "" and type 5 keeps A and gets type 5.
	 */
	public static LBSGroupSystemMessageDao insertOrUpdateLBSGroupSysMsg(Long msgId, Long groupId, String headUrl, Long userId, String userName,
			int groupMsgType, String groupMsgDescription, String msgTime) {
		boolean isNewMsg = true;
		LBSGroupSystemMessageDao lbsGroupMsg = Model.load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgId);
		if (lbsGroupMsg == null) {
			lbsGroupMsg = new LBSGroupSystemMessageDao();
			lbsGroupMsg.msgID = msgId;
		} else isNewMsg = false;
		if (groupId != null) {
			lbsGroupMsg.groupId = groupId;
		}
		if (!TextUtils.isEmpty(headUrl)) {
			lbsGroupMsg.headUrl = headUrl;
		}
		if (userId != null) {
			lbsGroupMsg.userId = userId;
		}
		if (!TextUtils.isEmpty(userName)) {
			lbsGroupMsg.userName = userName;
		}
		// Only new rows start unhandled; an existing row keeps its hasHandled and isAccepted,
		// which this method never changes.
		if (isNewMsg) {
			lbsGroupMsg.hasHandled = false;
		}
		lbsGroupMsg.groupMsgType = groupMsgType;
		if (!TextUtils.isEmpty(groupMsgDescription)) {
			lbsGroupMsg.groupMsgDescription = groupMsgDescription;
		}
		if (!TextUtils.isEmpty(msgTime)) {
			lbsGroupMsg.msgTime = msgTime;
		}
		lbsGroupMsg.save();
		return lbsGroupMsg;
	}
	
	public static List getAllLBSGroupSysMsgFromDB() {
		return new Select().from(LBSGroupSystemMessageDao.class).execute();
	}
	
	public static void setSysMsgHandled(Long msgId, int isAccepted) {
		// A null id or a negative decision, such as the default -1, is ignored.
		if (msgId == null || isAccepted < 0) {
			return;
		}
		LBSGroupSystemMessageDao self = Model.load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgId);
		// A missing row is only logged; no new row is created.
		if (self != null) {
			self.hasHandled = true;
			self.isAccepted = isAccepted;
			self.save();
		} else {
			Log.e("MARK", "设置系统消息为已处理失败， self == null, " +
					"msg_id = " + msgId + ", "  + "acceptedType = " + isAccepted);
		}
		
	}
	
	@Override
	public void onAfterSave(boolean isInsert) {
		super.onAfterSave(isInsert);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
