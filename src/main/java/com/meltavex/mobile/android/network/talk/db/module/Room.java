/*
 * Stores a chat room as a row of the "room" table through the ORM Model base class, and adds
 * lookup-or-create helpers, member queries over the room_contact link table and save hooks. When a
 * new room is saved, onBeginSave fills groupId from roomId before the write. After every save,
 * onAfterSave copies the room into its matching group Session; for a newly created room with
 * needUpdate set, it also asks the server for room info and group config. Those requests are sent
 * at most once per room id while that id stays in the static sRoomIds set.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.GetGroupConfig;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.db.orm.util.SQLiteUtils;
import com.meltavex.mobile.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Table("room")
public final class Room extends Model {

    /**
     * Filled by getRoomAndIsNew with the numeric value of each room id it creates, stored as a
     * Long.
     */
    public static ArrayList newGroupIds = new ArrayList();

    @Column(value = "room_id", notNull = true, unique = true)
    public String roomId;

    @Column(value = "room_name", notNull = true)
    public String roomName;

    @Column(value = "common_group")
    public CommonGroupFlag commonGroup = CommonGroupFlag.UNCOMMON;

    @Column(value = "notification")
    public boolean isSendNotification = true;

    @Column(value = "unread_count")
    public Integer unreadCount = 0;

    @Column(value = "max_msgid")
    public Long maxMsgId = 0L;

    @Column(value = "notify_msgid")
    public long lastNotifyMsgId = 0;

    @Column(value = "valid")
    public boolean isValid = true;

    @Column(value = "pending_msg_id", notNull = true)
    public long pendingMaxMsgId = -1;

    @Column(value = "room_type", notNull = true)
    public RoomType roomType = RoomType.DISCUESSION_GROUP;

    @Column(value = "room_owner")
    public Contact roomOwner;

    @Column(value = "groupid")
    public String groupId;

    @Column(value = "groupheadurl")
    public String groupHeadUrl;

    @Column(value = "groupmembercount")
    public Integer groupMemberCount = 0;

    @Column(value = "groupdescription")
    public String groupDescription;

    @Column(value = "groupnumber")
    public String groupNumber;

    @Column(value = "groupownerid")
    public String groupOwnerId;

    @Column(value = "groupownername")
    public String groupOwnerName;

    @Column(value = "maxmembercount")
    public Integer maxMemberCount = 0;

    @Column(value = "notifytype")
    public Integer notifyType = 0;
    @Column(value = "visibleType")
    public Integer visibleType = 0;

    @Column(value = "lbsgroup_has_joined")
    public boolean lbsgroupHasJoined = true;

    @Column(value = "latitude")
    public double latitude = 0;

    @Column(value = "longitude")
    public double longitude = 0;

    @Column(value = "poiName")
    public String poiName;

    @Column(value = "grouptype")
    public Integer groupType = 0;

    @Column(value = "sn_set_unread")
    public boolean setUnreadCountFromSN;

    @Column(value = "usertype")
    public Integer userType;

    public boolean needUpdate = true;

    public Room() {
        super();
    }

    /**
     * Looks the room up by room_id. A missing room is created with the given name, or with its id
     * when the name is empty, and then saved. For example, getRoom("42", "") with no row saves a
     * room named "42". An existing room is renamed and saved only when a non-empty name is passed.
     */
    public static Room getRoom(String id, String name) {
        Room room = load(Room.class, "room_id=?", id);
        if (room == null) {
            room = new Room();
            room.roomId = id;
            if (!TextUtils.isEmpty(name)) {
                room.roomName = name;
            } else {
                room.roomName = id;
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                room.roomName = name;
            } else {
                // Returns the loaded row unchanged, so no save happens and the save hooks do not
                // run.
                return room;
            }
        }
        room.save();
        return room;
    }

    /**
     * Returns Pair(room, isNew). Unlike getRoom, it never renames an existing room. The id must
     * parse as a long, because it is parsed only after the new row has been saved.
     */
    public static Pair getRoomAndIsNew(String id, String name) {
        Room room = load(Room.class, "room_id=?", id);
        if (room == null) {
            room = new Room();
            room.roomId = id;
            if (!TextUtils.isEmpty(name)) {
                room.roomName = name;
            } else {
                room.roomName = id;
            }
            room.save();
            newGroupIds.add(Long.parseLong(id));
            // Broadcasts the new group's id as a long under the "group_id" extra.
            Intent intent = new Intent("com.meltavex.mobile.android.desktop.getGroupInfo");
            intent.putExtra("group_id", Long.parseLong(id));
            TalkManager.INSTANCE.getApplication().sendBroadcast(intent);
            return new Pair(room, true);
        }
        return new Pair(room, false);
    }

    @Override
    public final Room clone() {
        // Returns null when super.clone throws CloneNotSupportedException; the exception is only
        // printed.
        Room room = null;
        try {
            room = (Room) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return room;
    }

    /**
     * Selects the Contact rows whose Id appears in room_contact for this room's row Id, with
     * duplicates removed by the DISTINCT subquery.
     */
    public final List<Contact> getContacts() {
        return new Select().from(Contact.class).where("Id in (select DISTINCT contact from room_contact where room = ?)",
                this.getId()).execute();
    }

    /**
     * Collects column 0 of every result row as a string, so an empty result gives an empty list.
     * An exception while reading is logged and the rows read so far are returned. The finally
     * block always closes the cursor.
     */
    private List getStrListFromDataBase(String sql) {
        List list = new ArrayList();
        Cursor cursor = SQLiteUtils.querySql(sql);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Failed at getContactsNameList cursor.", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public final List getContactsIdList() {
        // Joins contact to room_contact on this room's row Id to get each member's userid.
        return getStrListFromDataBase(String.format(
                "SELECT contact.userid FROM contact INNER JOIN room_contact " +
                        "ON contact.Id=room_contact.contact WHERE room_contact.room=%s",
                this.getId()));
    }

    public final List getContactsNameList() {
        // Returns at most eight member usernames; the SQL sets no order, so which eight come back
        // is not fixed.
        return getStrListFromDataBase(String.format(
                "SELECT contact.username FROM contact INNER JOIN room_contact " +
                        "ON contact.Id=room_contact.contact WHERE room_contact.room=%s " +
                        "LIMIT 8", this.getId()));
    }

    /**
     * Room ids that sendQueryRoomInfo has already sent requests for; it is static and shared by
     * all Room instances.
     */
    static HashSet sRoomIds = new HashSet();

    /**
     * The threshold is inclusive: 40 unread gives true, 39 gives false.
     */
    public final boolean isTooManyUnreadcount() {
        return this.unreadCount >= 40;
    }

    @Override
    public final void onBeginSave(boolean create) {
        // Runs only when the row is first created, and never overwrites a groupId that is already
        // set.
        if (create && TextUtils.isEmpty(this.groupId)) {
            this.groupId = roomId;
        }
    }

    @Override
    public final void onAfterSave(boolean create) {
        // The Session is refreshed on every save, but the server queries go out only when the row
        // is new and needUpdate is true.
        super.onAfterSave(create);
        updateSession(this);
        if (create && needUpdate) {
            sendQueryRoomInfo(roomId);
        }
    }

    public static void sendQueryRoomInfo(final String roomId) {
        // The id is added to the set before sending, so a repeat call for the same id sends
        // nothing.
        if (!sRoomIds.contains(roomId)) {
            sRoomIds.add(roomId);
            // Sends two requests in turn: the room items query and the group config request, each
            // paired with its response handler.
            new ResponsableNodeMessage(QueryRoomInfo.createItemsRequest(roomId), new QueryRoomInfo()) {
            }.send();
            ResponsableNodeMessage responsableNodeMessage = new ResponsableNodeMessage(GetGroupConfig.createConfigRequest(roomId), new GetGroupConfig());
            responsableNodeMessage.send();
        }
    }


    public static void updateSession(Room room) {
        // Matches the Session whose sid equals the room id and whose source is GROUP. If none
        // exists, nothing happens.
        Session session = load(Session.class, "sid = ? and source = ?", room.roomId, MessageSource.GROUP);
        if (session != null) {
            session.loadFromRoom(room);
            session.save();
            T.logStart();
        }
    }


    @Override
    public final String toString() {
        // Prints only a subset of the columns; type, location and member limit fields are left
        // out.
        return "Room{" +
                "roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", commonGroup=" + commonGroup +
                ", isSendNotification=" + isSendNotification +
                ", unreadCount=" + unreadCount +
                ", maxMsgId=" + maxMsgId +
                ", lastNotifyMsgId=" + lastNotifyMsgId +
                ", isValid=" + isValid +
                ", pendingMaxMsgId=" + pendingMaxMsgId +
                ", groupId=" + groupId +
                ", groupHeadUrl=" + groupHeadUrl +
                ", groupMemberCount=" + groupMemberCount +
                ", groupDescription=" + groupDescription +
                ", groupOwnerId=" + groupOwnerId +
                ", groupOwnerName=" + groupOwnerName +
                '}';
    }

    public final List getMessage() {
        // Returns the MessageHistory rows whose "room" column refers to this room.
        return getMany(MessageHistory.class, "room");
    }
}
