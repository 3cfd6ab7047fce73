package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

/**
 * A member of a group chat room.
 */
@Table("room_contact")
public final class RoomContactRelation extends Model {
    /**
     * Stored as the room's id; a room that was never saved is written as NULL.
     */
    @Column("room")
    public Room room;

    @Column("contact")
    public Contact contact;
}
